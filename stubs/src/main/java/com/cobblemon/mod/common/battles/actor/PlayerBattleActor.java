// Stand-in for Cobblemon's PlayerBattleActor: a player in a battle (null once the player is gone).
package com.cobblemon.mod.common.battles.actor;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;

import net.minecraft.class_3222;

public class PlayerBattleActor extends BattleActor {
    private final class_3222 entity;

    public PlayerBattleActor(class_3222 entity) {
        this.entity = entity;
    }

    public class_3222 getEntity() {
        return entity;
    }
}
