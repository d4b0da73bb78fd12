package store;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The signed-in user and the ids of their favorites, by category.
 */
public class FavoritesStore {
    public enum Category { Song }

    public final EnumMap<Category, Set<Integer>> favorites = new EnumMap<>(Category.class);
    public String user;

    public FavoritesStore() {
        // The Song set is created up front, so favorites.get(Category.Song) is never null.
        favorites.put(Category.Song, new HashSet<>());
    }
}
