// Stand-in for StatusBus (andex.core.status), not served: names statuses of a screen and, on post, shows the views each status names.
package andex.core.status;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatusBus {

    private final View root;
    private final Map<String, List<Runnable>> statuses = new HashMap<>();
    private List<Runnable> current;

    private StatusBus(View root) {
        this.root = root;
    }

    public static StatusBus newInstance(Class<?> owner, Context context, View root) {
        return new StatusBus(root);
    }

    public StatusBus status(String status) {
        current = statuses.computeIfAbsent(status, name -> new ArrayList<>());
        return this;
    }

    public StatusBus in(ActionBuilder actions) {
        current.add(() -> actions.apply(root));
        return this;
    }

    public StatusBus in(Runnable action) {
        current.add(action);
        return this;
    }

    public void post(String status) {
        List<Runnable> actions = statuses.get(status);
        if (actions == null) return;
        for (Runnable action : actions) {
            action.run();
        }
    }
}
