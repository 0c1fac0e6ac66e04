package tv.evrodor.tv;

import android.view.View;

final class HelpCloseListener implements View.OnClickListener {

    private HelpFragment fragment;

    HelpCloseListener(HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Removing only this fragment returns to the screen underneath it.
        fragment.getFragmentManager()
                .beginTransaction()
                .remove(fragment)
                .commit();
    }

}
