/*
 * Holds one artist's name, as Song reads it from a song's artists list.
 */
package model;

/**
 * A song's artist.
 */
public final class Artist {
    public final String name;

    public Artist(String name) {
        this.name = name;
    }
}
