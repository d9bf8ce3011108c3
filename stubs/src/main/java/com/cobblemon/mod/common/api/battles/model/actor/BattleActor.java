// Stand-in for Cobblemon's BattleActor: one participant of a battle, such as a wild Pokemon.
package com.cobblemon.mod.common.api.battles.model.actor;

public class BattleActor {
}
