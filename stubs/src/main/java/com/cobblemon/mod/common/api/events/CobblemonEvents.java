// Stand-in for Cobblemon's CobblemonEvents: the two battle events the mod subscribes to.
package com.cobblemon.mod.common.api.events;

import com.cobblemon.mod.common.api.events.battles.BattleStartedPostEvent;
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;
import com.cobblemon.mod.common.api.reactive.EventObservable;

public class CobblemonEvents {
    public static final EventObservable<BattleStartedPostEvent> BATTLE_STARTED_POST = new EventObservable<>();
    public static final EventObservable<BattleVictoryEvent> BATTLE_VICTORY = new EventObservable<>();
}
