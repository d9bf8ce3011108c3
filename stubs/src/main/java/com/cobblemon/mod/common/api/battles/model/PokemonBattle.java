// Stand-in for Cobblemon's PokemonBattle: its sides, and whether players stand on every side.
package com.cobblemon.mod.common.api.battles.model;

import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;

import java.util.Arrays;
import java.util.List;

public class PokemonBattle {
    private final List<BattleSide> sides;

    public PokemonBattle(List<BattleSide> sides) {
        this.sides = sides;
    }

    public List<BattleSide> getSides() {
        return sides;
    }

    public boolean isPvP() {
        return sides.stream().allMatch(side -> Arrays.stream(side.getActors()).anyMatch(a -> a instanceof PlayerBattleActor));
    }
}
