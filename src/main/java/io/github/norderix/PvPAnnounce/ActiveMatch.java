/*
 * Holds one running battle as the server tracks it: a random id, the two teams of class_3222
 * players, and the block position and dimension key taken when the battle started. toInfo flattens
 * that into the ActiveMatchInfo record, which has plain names, UUIDs, integer coordinates and a
 * dimension string. PvPAnnounceMod sends these records through PvPNetworking, and
 * PvPAnnounceClient keeps the last list it received.
 */
package io.github.norderix.PvPAnnounce;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

public class ActiveMatch {
    private final UUID id;
    private final List<class_3222> team1;
    private final List<class_3222> team2;
    private final class_2338 location;
    private final class_5321<class_1937> dimension;

    public ActiveMatch(UUID id, List<class_3222> team1, List<class_3222> team2,
                       class_2338 location, class_5321<class_1937> dimension) {
        this.id = id;
        this.team1 = team1;
        this.team2 = team2;
        this.location = location;
        this.dimension = dimension;
    }

    public UUID getId() { return id; }
    public List<class_3222> getTeam1() { return team1; }
    public List<class_3222> getTeam2() { return team2; }
    public class_2338 getLocation() { return location; }
    public class_5321<class_1937> getDimension() { return dimension; }

    /**
     * Entity-free snapshot of a match, built by toInfo; each team's name list and UUID list come
     * from the same team list in the same order, so index i of team1Names and team1Uuids describe
     * the same player.
     */
    public record ActiveMatchInfo(
            UUID id,
            List<String> team1Names,
            List<String> team2Names,
            List<UUID> team1Uuids,
            List<UUID> team2Uuids,
            int x,
            int y,
            int z,
            String dimension
    ) {}

    /**
     * Streams each team twice, once for names and once for UUIDs, so both lists keep team order;
     * x, y and z are the stored position's three int parts, and the dimension is the string of
     * method_29177 on the stored key.
     */
    public ActiveMatchInfo toInfo() {
        List<String> team1Names = team1.stream().map(p -> p.method_5477().getString()).collect(Collectors.toList());
        List<String> team2Names = team2.stream().map(p -> p.method_5477().getString()).collect(Collectors.toList());
        List<UUID> team1Uuids = team1.stream().map(class_1297::method_5667).collect(Collectors.toList());
        List<UUID> team2Uuids = team2.stream().map(class_1297::method_5667).collect(Collectors.toList());
        return new ActiveMatchInfo(id, team1Names, team2Names, team1Uuids, team2Uuids,
                location.method_10263(), location.method_10264(), location.method_10260(), dimension.method_29177().toString());
    }
}
