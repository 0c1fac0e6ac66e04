package tv.evrodor.tv;

import android.view.View;

final class HelpCloseListener implements View.OnClickListener {

    private HelpFragment fragment;

    HelpCloseListener(HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Popping the back-stack entry that added this fragment removes it and returns to the
        // screen underneath it.
        fragment.getFragmentManager().popBackStack();
    }

}
