// Stand-in for leanback's GuidedAction under its obfuscated name av (not served): a() getId, f() the
// (edited) description, b(CharSequence) setDescription, a(CharSequence) setTitle, b(boolean) setEnabled.
// av.a_2 is its Builder: b(long) id, a(long) clickAction (the id), a(String)/a(int) title, b(String)
// description, a(boolean) descriptionEditable, b(int) descriptionInputType, b(boolean) infoOnly, c(boolean)
// enabled, a() build.
package android.support.v17.leanback.widget;

import android.content.Context;
import android.text.InputType;

public class av {
    private long id;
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

    public static class a_2 {
        private final Context context;
        private final av action = new av();

        public a_2(Context context) {
            this.context = context;
        }

        public final a_2 id(long id) {
            action.id = id;
            return this;
        }

        public final a_2 clickAction(long id) {
            action.id = id;
            return this;
        }

        public final a_2 title(String title) {
            action.title = title;
            return this;
        }

        public final a_2 title(int titleRes) {
            action.title = context.getString(titleRes);
            return this;
        }

        public final a_2 description(String description) {
            action.description = description;
            return this;
        }

        public final a_2 descriptionEditable(boolean editable) {
            action.editable = editable;
            return this;
        }

        public final a_2 descriptionInputType(int inputType) {
            action.inputType = inputType;
            return this;
        }

        public final a_2 infoOnly(boolean infoOnly) {
            action.infoOnly = infoOnly;
            return this;
        }

        public final a_2 enabled(boolean enabled) {
            action.enabled = enabled;
            return this;
        }

        public final av build() {
            return action;
        }
    }
}
