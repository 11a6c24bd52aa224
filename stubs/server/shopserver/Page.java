package shopserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging for list answers: page numbers start at 1 (0 or less is taken as 1).
 */
public class Page {

    /** the items of page `page` of `size` items (empty past the end) */
    public static <T> List<T> slice(List<T> all, int page, int size) {
        int from = (Math.max(page, 1) - 1) * size;
        if (size <= 0 || from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }
}
