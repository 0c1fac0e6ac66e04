// Stand-in for leanback's GuidedAction (not served) and its Builder; getDescription is the (edited)
// description, clickAction only sets the id.
package android.support.v17.leanback.widget;

import android.content.Context;
import android.text.InputType;

public class GuidedAction {
    private long id;
    /**
     * These fields are public here; leanback keeps them private behind accessors such as getTitle
     * and isEnabled.
     */
    public CharSequence title;
    private CharSequence description;
    public boolean editable;
    public int inputType = InputType.TYPE_CLASS_TEXT;
    public boolean infoOnly;
    public boolean enabled = true;

    public final long getId() {
        return id;
    }

    public final CharSequence getDescription() {
        return description;
    }

    public final void setDescription(CharSequence text) {
        description = text;
    }

    public final void setTitle(CharSequence text) {
        title = text;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static class Builder {
        private final Context context;
        private final GuidedAction action = new GuidedAction();

        public Builder(Context context) {
            this.context = context;
        }

        public final Builder id(long id) {
            action.id = id;
            return this;
        }

        public final Builder clickAction(long id) {
            action.id = id;
            return this;
        }

        public final Builder title(String title) {
            action.title = title;
            return this;
        }

        public final Builder title(int titleRes) {
            action.title = context.getString(titleRes);
            return this;
        }

        public final Builder description(String description) {
            action.description = description;
            return this;
        }

        public final Builder descriptionEditable(boolean editable) {
            action.editable = editable;
            return this;
        }

        public final Builder descriptionInputType(int inputType) {
            action.inputType = inputType;
            return this;
        }

        public final Builder infoOnly(boolean infoOnly) {
            action.infoOnly = infoOnly;
            return this;
        }

        public final Builder enabled(boolean enabled) {
            action.enabled = enabled;
            return this;
        }

        public final GuidedAction build() {
            return action;
        }
    }
}
