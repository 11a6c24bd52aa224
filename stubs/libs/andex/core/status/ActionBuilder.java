// Stand-in for ActionBuilder of StatusBus (andex.core.status), not served: the view changes one status makes.
package andex.core.status;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ActionBuilder {

    private final List<Action> actions = new ArrayList<>();

    public static ActionBuilder create() {
        return new ActionBuilder();
    }

    public ActionBuilder visible(int... ids) {
        for (int id : ids) {
            actions.add(root -> root.findViewById(id).setVisibility(View.VISIBLE));
        }
        return this;
    }

    public ActionBuilder gone(int... ids) {
        for (int id : ids) {
            actions.add(root -> root.findViewById(id).setVisibility(View.GONE));
        }
        return this;
    }

    public ActionBuilder text(int id, CharSequence text) {
        actions.add(root -> ((TextView) root.findViewById(id)).setText(text));
        return this;
    }

    void apply(View root) {
        for (Action action : actions) {
            action.apply(root);
        }
    }

    interface Action {
        void apply(View root);
    }
}
