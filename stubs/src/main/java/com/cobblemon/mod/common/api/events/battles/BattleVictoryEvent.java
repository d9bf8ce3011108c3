// Stand-in for Cobblemon's event when a battle is won.
package com.cobblemon.mod.common.api.events.battles;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;

import java.util.List;

public class BattleVictoryEvent {
    private final PokemonBattle battle;
    private final List<BattleActor> winners, losers;
    private final boolean wasWildCapture;

    public BattleVictoryEvent(PokemonBattle battle, List<BattleActor> winners, List<BattleActor> losers, boolean wasWildCapture) {
        this.battle = battle;
        this.winners = winners;
        this.losers = losers;
        this.wasWildCapture = wasWildCapture;
    }

    public PokemonBattle getBattle() { return battle; }
    public List<BattleActor> getWinners() { return winners; }
    public List<BattleActor> getLosers() { return losers; }
    public boolean getWasWildCapture() { return wasWildCapture; }
}
