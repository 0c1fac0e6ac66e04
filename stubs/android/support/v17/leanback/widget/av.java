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

    public final long a() {
        return id;
    }

    public final CharSequence f() {
        return description;
    }

    public final void b(CharSequence text) {
        description = text;
    }

    public final void a(CharSequence text) {
        title = text;
    }

    public final void b(boolean enabled) {
        this.enabled = enabled;
    }

    public static class a_2 {
        private final Context context;
        private final av action = new av();

        public a_2(Context context) {
            this.context = context;
        }

        public final a_2 b(long id) {
            action.id = id;
            return this;
        }

        public final a_2 a(long id) {
            action.id = id;
            return this;
        }

        public final a_2 a(String title) {
            action.title = title;
            return this;
        }

        public final a_2 a(int titleRes) {
            action.title = context.getString(titleRes);
            return this;
        }

        public final a_2 b(String description) {
            action.description = description;
            return this;
        }

        public final a_2 a(boolean editable) {
            action.editable = editable;
            return this;
        }

        public final a_2 b(int inputType) {
            action.inputType = inputType;
            return this;
        }

        public final a_2 b(boolean infoOnly) {
            action.infoOnly = infoOnly;
            return this;
        }

        public final a_2 c(boolean enabled) {
            action.enabled = enabled;
            return this;
        }

        public final av a() {
            return action;
        }
    }
}
