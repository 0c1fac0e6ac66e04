/*
 * Builds the leanback home menu as rows of cards and sends each card click to the matching screen.
 * onActivityCreated always adds a live TV row first. When an account is present, it then adds a
 * row for each service the account has, in the order vod, megogo, ivi, start, and a settings row
 * last. Every card is a SimpleCardItem whose id is the R.id value that NavigationItemListener
 * switches on, so a card added here needs a matching case there. Most cases replace the content
 * container with a new fragment on the back stack; settings, rate and share start activities
 * instead.
 */
package tv.evrodor.tv;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.entities.login.Account;

public final class MainTvFragment extends BaseChannelFragment {

    /**
     * Click handler for every menu card; items that are not SimpleCardItem are ignored, and so are
     * ids without a case.
     */
    final class NavigationItemListener implements android.support.v17.leanback.widget.BaseOnItemViewClickedListener {

        /**
         * Outer fragment reference, used for the fragment manager, the activity and string
         * lookups.
         */
        private MainTvFragment fragment = MainTvFragment.this;

        @Override
        public final void onItemClicked(android.support.v17.leanback.widget.Presenter.ViewHolder itemViewHolder, Object item,
                            android.support.v17.leanback.widget.RowPresenter.ViewHolder rowViewHolder, Object row) {

            if (item instanceof SimpleCardItem) {

                SimpleCardItem simpleCardItem = (SimpleCardItem) item;

                switch (simpleCardItem.getId()) {

                    case R.id.nav_live:
                        // Each replace is added to the back stack, so Back returns to this menu.
                        fragment.getFragmentManager().beginTransaction().replace(R.id.content,
                                new ChannelsFragment())
                                .addToBackStack(null).commit();
                        break;

                    case R.id.nav_movies_new:
                    case R.id.nav_movies_popular:
                        Bundle args = new Bundle();
                        // New and Popular open the same screen and the card id picks the type
                        // argument: nav_movies_new gives last and nav_movies_popular gives best.
                        args.putString("type", simpleCardItem.getId() == R.id.nav_movies_new ? "last" : "best");
                        VodGenresFragment vodGenresFragment = new VodGenresFragment();
                        vodGenresFragment.setArguments(args);
                        fragment.getFragmentManager().beginTransaction().replace(R.id.content,
                                vodGenresFragment)
                                .addToBackStack(null).commit();
                        break;

                    case R.id.nav_movies_fav:
                        FavoritesFragment favoritesFragment = new FavoritesFragment();
                        fragment.getFragmentManager().beginTransaction().replace(R.id.content,
                                favoritesFragment)
                                .addToBackStack(null).commit();
                        break;

                    case R.id.nav_ivi_new:
                    case R.id.nav_ivi_pop:
                        Bundle bundle = new Bundle();
                        // The New card sorts ivi's videos by year, the Popular card by popularity.
                        bundle.putString("type", simpleCardItem.getId() == R.id.nav_ivi_new ? "year" : "pop");
                        // promo is set for the ivi screen; the start screen below gets the same
                        // flag.
                        bundle.putBoolean("promo", true);
                        IviCategoriesFragment iviFragment = new IviCategoriesFragment();
                        iviFragment.setArguments(bundle);
                        fragment.getFragmentManager().beginTransaction().replace(R.id.content,
                                iviFragment)
                                .addToBackStack(null).commit();
                        break;

                    case R.id.nav_mgg_pop:
                    case R.id.nav_mgg_new:
                        Bundle mggBundle = new Bundle();
                        // Same mapping as the vod cards: nav_mgg_new gives last and nav_mgg_pop
                        // gives best.
                        mggBundle.putString("type", simpleCardItem.getId() == R.id.nav_mgg_new ? "last" : "best");
                        MegogoFragment megogoFragment = new MegogoFragment();
                        megogoFragment.setArguments(mggBundle);
                        fragment.getFragmentManager().beginTransaction().replace(R.id.content,
                                megogoFragment)
                                .addToBackStack(null).commit();
                        break;

                    case R.id.nav_mgg_fav:
                        MegogoFavoriteFragment favoriteFragment = new MegogoFavoriteFragment();
                        fragment.getFragmentManager().beginTransaction().replace(R.id.content,
                                favoriteFragment)
                                .addToBackStack(null).commit();
                        break;

                    case R.id.nav_start_new:

                        Bundle startBundle = new Bundle();
                        startBundle.putBoolean("promo", true);
                        Fragment startTabFragment = new StartTabFragment();
                        startTabFragment.setArguments(startBundle);
                        fragment.getFragmentManager().beginTransaction().replace(R.id.content,
                                startTabFragment)
                                .addToBackStack(null).commit();
                        break;

                    case R.id.nav_settings:
                        Intent settingsIntent = new Intent(fragment.getActivity(), PreferencesTvActivity.class);
                        // Started from the activity with request code 100, so the result goes to
                        // the activity's onActivityResult, not to this fragment.
                        fragment.getActivity().startActivityForResult(settingsIntent, 100);
                        break;

                    case R.id.nav_rate_it:
                        try {
                            // The link comes from a string resource; if no app can open it,
                            // ActivityNotFoundException is caught below.
                            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.google_play))));
                        } catch (ActivityNotFoundException ex) {
                            // add, not replace, keeps the menu underneath, and the back stack
                            // entry lets Back remove the notice.
                            fragment.getFragmentManager().beginTransaction().add(R.id.content, new NotFoundFragment())
                                    .addToBackStack(null).commit();
                        }
                        break;

                    case R.id.nav_share:

                        try {
                            // A plain-text share offered through a chooser, with a fixed subject
                            // and body.
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Acme Vision for Android");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "Watch Acme Vision");
                            fragment.startActivity(Intent.createChooser(sendIntent, fragment.getString(R.string.sending_email)));
                        } catch (ActivityNotFoundException ex) {
                            fragment.getFragmentManager().beginTransaction().add(R.id.content, new NotFoundFragment())
                                    .addToBackStack(null).commit();
                        }
                        break;

                    case R.id.nav_messages:
                        MessagesFragment messagesFragment = new MessagesFragment();
                        fragment.getFragmentManager().beginTransaction().replace(R.id.content,
                                messagesFragment)
                                .addToBackStack(null).commit();
                        break;
                }
            }
        }
    }

    /**
     * Selection listener with an empty body; it is installed together with the click listener so
     * that selecting a card does nothing.
     */
    final class EmptyItemSelectListener implements android.support.v17.leanback.widget.BaseOnItemViewSelectedListener {

        EmptyItemSelectListener() {
        }

        @Override
        public final void onItemSelected(android.support.v17.leanback.widget.Presenter.ViewHolder itemViewHolder, Object item,
                            android.support.v17.leanback.widget.RowPresenter.ViewHolder rowViewHolder, Object
                row) {
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        setTitle(getString(R.string.app_name));
        configureGrid();

        // One ListRowPresenter renders every row; each row has its own ArrayObjectAdapter of
        // cards.
        android.support.v17.leanback.widget.ArrayObjectAdapter rowsAdapter =
                new android.support.v17.leanback.widget.ArrayObjectAdapter(new android.support.v17.leanback.widget.ListRowPresenter());
        // This presenter is shared by the live, vod and settings rows; the megogo, ivi and start
        // rows each get their own instance.
        ImageCardDefaultPresenter presenter = new ImageCardDefaultPresenter();

        android.support.v17.leanback.widget.ArrayObjectAdapter liveAdapter = new android.support.v17.leanback.widget.ArrayObjectAdapter(presenter);
        liveAdapter.add(new SimpleCardItem(R.id.nav_live, R.string.channels, R.drawable
                .ic_video_library_orange));

        // The live row is built before the account check, so it is the only row prepared when
        // there is no account.
        android.support.v17.leanback.widget.HeaderItem headerItemLive =
                new android.support.v17.leanback.widget.HeaderItem(2131362211L, getString(R.string.tv_tab));
        rowsAdapter.add(new android.support.v17.leanback.widget.ListRow(headerItemLive, liveAdapter));

        Account account = KartinaApp.getAccount();
        // Without an account, the activity is finished and the method returns before any service
        // or settings row is added and before setAdapter runs; only the listeners are installed.
        if (account == null) {
            getActivity().finish();
            setOnItemViewClickedListener(new NavigationItemListener());
            setOnItemViewSelectedListener(new EmptyItemSelectListener());
            return;
        } else {
            // The settings returned here are not kept.
            account.getSettings();
        }

        // Each service row below is added only when the account's services report it, so positions
        // shift. For example, an account with only vod and ivi gets the rows live, vod, ivi,
        // settings.
        if (account.getServices().hasVod()) {

            android.support.v17.leanback.widget.ArrayObjectAdapter vodAdapter = new android.support.v17.leanback.widget.ArrayObjectAdapter(presenter);
            SimpleCardItem vodNewItem = new SimpleCardItem(R.id.nav_movies_new, R
                    .string.new_toggle, R.drawable.ic_movie_filter_orange);
            SimpleCardItem vodPopularItem = new SimpleCardItem(R.id.nav_movies_popular, R.string
                    .popular, R.drawable.ic_local_movies_orange);
            SimpleCardItem vodFavItem = new SimpleCardItem(R.id.nav_movies_fav, R.string
                    .favorite_group, R.drawable.ic_fav_orange);

            vodAdapter.add(vodNewItem);
            vodAdapter.add(vodPopularItem);
            vodAdapter.add(vodFavItem);

            android.support.v17.leanback.widget.HeaderItem vodHeader =
                    new android.support.v17.leanback.widget.HeaderItem(2131362236L, getString(R.string.movies_tab));
            rowsAdapter.add(new android.support.v17.leanback.widget.ListRow(vodHeader, vodAdapter));
        }

        if (account.getServices().hasMegogo()) {

            ImageCardDefaultPresenter mggPresenter = new ImageCardDefaultPresenter();
            android.support.v17.leanback.widget.ArrayObjectAdapter megogoAdapter = new android.support.v17.leanback.widget.ArrayObjectAdapter(mggPresenter);

            SimpleCardItem mgNewItem = new SimpleCardItem(R.id.nav_mgg_new, R.string.new_toggle, R
                    .drawable.ic_movie_filter_orange);
            SimpleCardItem mgPopItem = new SimpleCardItem(R.id.nav_mgg_pop, R.string
                    .popular, R.drawable.ic_local_movies_orange);
            SimpleCardItem mgFavItem = new SimpleCardItem(R.id.nav_mgg_fav, R.string
                    .favorite_group, R.drawable.ic_fav_orange);

            megogoAdapter.add(mgNewItem);
            megogoAdapter.add(mgPopItem);
            megogoAdapter.add(mgFavItem);

            android.support.v17.leanback.widget.HeaderItem megogoHeader =
                    new android.support.v17.leanback.widget.HeaderItem(2131362212L, getString(R.string.mgg_tab));

            rowsAdapter.add(new android.support.v17.leanback.widget.ListRow(megogoHeader, megogoAdapter));
        }

        if (account.getServices().hasIvi()) {

            ImageCardDefaultPresenter iviPresenter = new ImageCardDefaultPresenter();
            android.support.v17.leanback.widget.ArrayObjectAdapter iviAdapter = new android.support.v17.leanback.widget.ArrayObjectAdapter(iviPresenter);

            SimpleCardItem iviNewItem = new SimpleCardItem(R.id.nav_ivi_new, R.string.new_toggle, R.drawable.ic_movie_filter_orange);
            SimpleCardItem iviPopItem = new SimpleCardItem(R.id.nav_ivi_pop, R.string.popular, R.drawable.ic_local_movies_orange);

            iviAdapter.add(iviNewItem);
            iviAdapter.add(iviPopItem);

            android.support.v17.leanback.widget.HeaderItem iviHeader =
                    new android.support.v17.leanback.widget.HeaderItem(2131362212L, getString(R.string.ivi_tab));

            rowsAdapter.add(new android.support.v17.leanback.widget.ListRow(iviHeader, iviAdapter));
            // The ivi login load starts only for accounts that have ivi, at the time the menu is
            // built.
            AppDataHelper.loadIviLogin();
        }

        if (account.getServices().hasStartFilm()) {

            ImageCardDefaultPresenter startPresenter = new ImageCardDefaultPresenter();
            android.support.v17.leanback.widget.ArrayObjectAdapter startAdapter = new android.support.v17.leanback.widget.ArrayObjectAdapter(startPresenter);

            // The start row holds a single card.
            SimpleCardItem startItem = new SimpleCardItem(R.id.nav_start_new, R.string.start_tab, R.drawable.ic_movie_filter_orange);

            startAdapter.add(startItem);

            android.support.v17.leanback.widget.HeaderItem startHeader =
                    new android.support.v17.leanback.widget.HeaderItem(2131362231L, getString(R.string.start_tab));

            rowsAdapter.add(new android.support.v17.leanback.widget.ListRow(startHeader, startAdapter));
        }

        // For every signed-in account, the settings row is added last; its four cards map to the
        // settings, messages, rate and share cases.
        android.support.v17.leanback.widget.ArrayObjectAdapter settingsAdapter = new android.support.v17.leanback.widget.ArrayObjectAdapter(presenter);
        settingsAdapter.add(new SimpleCardItem(R.id.nav_settings, R.string.settings_tab, R
                .drawable.ic_settings_orange));
        settingsAdapter.add(new SimpleCardItem(R.id.nav_messages, R.string.messages, R.drawable.circle_orange));
        settingsAdapter.add(new SimpleCardItem(R.id.nav_rate_it, R.string.rate_it, R.drawable.ic_fav_orange));
        settingsAdapter.add(new SimpleCardItem(R.id.nav_share, R.string.share, R.drawable.ic_info_outline_black_24dp));
        android.support.v17.leanback.widget.HeaderItem settingsHeader =
                new android.support.v17.leanback.widget.HeaderItem(2131362226L, getString(R.string.settings_tab));
        rowsAdapter.add(new android.support.v17.leanback.widget.ListRow(settingsHeader, settingsAdapter));

        // The adapter is set only after every row has been added.
        setAdapter(rowsAdapter);

        // The click listener is what turns card ids into navigation; without it the cards would do
        // nothing.
        setOnItemViewClickedListener(new NavigationItemListener());
        setOnItemViewSelectedListener(new EmptyItemSelectListener());
    }
}
