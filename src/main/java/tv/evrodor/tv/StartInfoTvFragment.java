/*
 * Leanback details screen for the film or series passed in the activity's movieItem extra.
 * onCreate builds the overview row with poster, background and actions, then requests the vod
 * info. VodInfoCallback stores vodInfo, refreshes the favorite action, appends season or similar
 * rows and may call fetchPlaylist, whose PlaybackOptionsCallback sets playbackUrl. Action clicks
 * reach onActionClicked through StartActionClickForwarder, and card clicks go through
 * ItemClickListener. vodInfo, rowsAdapter and playbackUrl are package-visible because those
 * callback classes read and write them; row 0 of the adapter is the overview row they rely on.
 */
package tv.evrodor.tv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v17.leanback.app.DetailsFragment;
import android.support.v17.leanback.app.DetailsFragmentBackgroundController;
import android.support.v17.leanback.widget.Action;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.ClassPresenterSelector;
import android.support.v17.leanback.widget.DetailsOverviewLogoPresenter;
import android.support.v17.leanback.widget.DetailsOverviewRow;
import android.support.v17.leanback.widget.FullWidthDetailsOverviewRowPresenter;
import android.support.v17.leanback.widget.FullWidthDetailsOverviewSharedElementHelper;
import android.support.v17.leanback.widget.ImageCardView;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ListRowPresenter;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.SparseArrayObjectAdapter;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.android.volley.Request.Method;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.config.AppHelper;
import tv.evrodor.entities.login.Account;
import tv.evrodor.entities.login.ChannelUrl;
import tv.evrodor.entities.start.StartPlaybackOptions;
import tv.evrodor.entities.start.StartVodItem;
import tv.evrodor.entities.start.film.StartSeriesItem;
import tv.evrodor.entities.start.film.info.StartVodInfo;
import tv.evrodor.request.KartinaJsonRequest;

public final class StartInfoTvFragment extends DetailsFragment {
	private StartVodItem vodItem;
	/**
	 * Package-visible so BackgroundImageTarget can enable parallax and set the cover bitmap on it.
	 */
	final DetailsFragmentBackgroundController backgroundController = new DetailsFragmentBackgroundController(this);
	/**
	 * Created with the fragment so it already exists when onCreate loads the background image into
	 * it.
	 */
	private com.bumptech.glide.request.target.BaseTarget backgroundTarget = new BackgroundImageTarget(this);
	
	/**
	 * Null until VodInfoCallback delivers; the action and card click handlers check it and request
	 * the info again while it is still null.
	 */
	StartVodInfo vodInfo;
	ArrayObjectAdapter rowsAdapter;
	/**
	 * Set by PlaybackOptionsCallback once a RU stream is found; while it is null, playMovie
	 * fetches the playback options first.
	 */
	String playbackUrl;
	
	/**
	 * Logo presenter that shows the row's poster in a fixed-size image view with centre crop; its
	 * view holder exposes the parent presenter and parent view holder so binding can notify the
	 * parent.
	 */
	private static final class DetailsPresenter extends DetailsOverviewLogoPresenter {
        /**
         * Returns the parent presenter and view holder fields that onBindViewHolder needs to
         * report a bound logo.
         */
        public static final class DetailsViewHolder extends DetailsOverviewLogoPresenter.ViewHolder {
            public DetailsViewHolder(View view) {
                super(view);
            }

            @Override
            public FullWidthDetailsOverviewRowPresenter getParentPresenter() {
                return mParentPresenter;
            }

            @Override
            public FullWidthDetailsOverviewRowPresenter.ViewHolder getParentViewHolder() {
                return mParentViewHolder;
            }
        }

        @Override
        public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
            ImageView imageView = (ImageView) LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.lb_fullwidth_details_overview_logo, parent, false);
            // The box is given as 180 by 267 dp and passed through TvUtils.dpToPx before being
            // used as layout params; CENTER_CROP fills that box and crops any overflow.
            final int imageWidth = TvUtils.dpToPx(180, parent.getContext());
            final int imageHeight = TvUtils.dpToPx(267, parent.getContext());
            imageView.setLayoutParams(new ViewGroup.MarginLayoutParams(imageWidth, imageHeight));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            return new DetailsViewHolder(imageView);

        }

        @Override
        public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
            // The drawable is set on every bind, even a null one, so a reused view drops its
            // earlier poster; the later cast to DetailsViewHolder holds because onCreateViewHolder
            // only creates that type.
            DetailsOverviewRow detailsRow = (DetailsOverviewRow) item;

            ((ImageView) viewHolder.view).setImageDrawable(detailsRow.getImageDrawable());
            // The parent presenter is notified through notifyOnBindLogo only when isBoundToImage
            // holds for this row.
            if (isBoundToImage(detailsRow)) {
                DetailsViewHolder detailsViewHolder = (DetailsViewHolder) viewHolder;
                detailsViewHolder.getParentPresenter().notifyOnBindLogo(detailsViewHolder.getParentViewHolder());
            }
        }
    }
	
	/**
	 * Handles clicks on the cards in the rows below the overview row.
	 */
	private final class ItemClickListener implements android.support.v17.leanback.widget.BaseOnItemViewClickedListener {
		private StartInfoTvFragment fragment;
		
		private ItemClickListener() {
			this.fragment = StartInfoTvFragment.this;
		}
		
		@Override
		public void onItemClicked(android.support.v17.leanback.widget.Presenter.ViewHolder itemViewHolder, Object item,
                android.support.v17.leanback.widget.RowPresenter.ViewHolder rowViewHolder, Object row) {
            // A StartVodItem card opens another DetailsTvActivity with type vod_start and the same
            // poster shared-element transition used to enter this screen.
            if (item instanceof StartVodItem) {
            	
            	ImageCardView imageView = (ImageCardView) itemViewHolder.view;
                Intent intent = new Intent(fragment.getActivity(), DetailsTvActivity.class);
                intent.putExtra("type", "vod_start");
                intent.putExtra("movieItem", (StartVodItem) item);
                Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        fragment.getActivity(),
                        imageView.getMainImageView(),
                        "poster").toBundle();
                fragment.getActivity().startActivity(intent, bundle);
                
            } else if (item instanceof StartSeriesItem) {
            	
            	// An episode click needs vodInfo; while it is missing the click only requests it
            	// again, and nothing plays until a later click.
            	if(fragment.vodInfo == null) {
            		fragment.loadVodInfo();
            	} else {
            		// Without the subscription the prompt replaces playback; with it,
            		// fetchPlaylist is called with play true, so PlaybackOptionsCallback starts
            		// playback under the film title followed by the episode title.
            		if (!Account.hasStartSub()) {
                		exo.SubscriptionPrompt.show(true, fragment.getActivity());
                    } else {
    					StartSeriesItem series = (StartSeriesItem) item;
					
					if(!fragment.vodInfo.getItems().isEmpty()) {
						fragment.fetchPlaylist(series.getTitle(), true, series.getPlaybackOptions());
					}
                }
            	}
            	
            }
        }
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The activity must carry a parcelable movieItem extra; without one, the else branch
		// leaves the screen.
		vodItem = getActivity().getIntent().getParcelableExtra("movieItem");
		
		if(vodItem != null) {
			// The info request is sent before the rows exist; its callback reads
			// getAdapter().get(0), which only exists once setAdapter below has run.
			loadVodInfo();
			// The background URL is the getMwStartFm() base followed by the item's image1x
			// background path.
			Glide.with(this)
				.load(KartinaApp.getMwStartFm() + vodItem.getBackground().getImage1x())
				.into(backgroundTarget);

			FullWidthDetailsOverviewRowPresenter detailsPresenter = new FullWidthDetailsOverviewRowPresenter(new StartVodPresenter(), new DetailsPresenter());
			detailsPresenter.setBackgroundColor(getResources().getColor(R.color.dark_orange));
			// 2 is FullWidthDetailsOverviewRowPresenter.STATE_SMALL, the starting layout of the
			// overview row.
			detailsPresenter.setInitialState(2);
			FullWidthDetailsOverviewSharedElementHelper sharedElementHelper = new FullWidthDetailsOverviewSharedElementHelper();
	        // The poster name must match the name passed to makeSceneTransitionAnimation by the
	        // click handlers that open this screen.
	        sharedElementHelper.setSharedElementEnterTransition(getActivity(), "poster");
	        detailsPresenter.setListener(sharedElementHelper);
	        // The entrance transition stays held until startEntranceTransition is called by
	        // VodInfoCallback or StartInfoErrorListener.
	        detailsPresenter.setParticipatingEntranceTransition(false);
	        // prepareEntranceTransition() runs before the action listener is attached, so it must not
	        // deliver action clicks.
	        prepareEntranceTransition();
	        detailsPresenter.setOnActionClickedListener(new StartActionClickForwarder(this));
			
			// Rows are drawn by class: the DetailsOverviewRow by the full-width presenter, and
			// every ListRow added later (seasons or similar items) by a plain ListRowPresenter.
			ClassPresenterSelector presenterSelector = new ClassPresenterSelector();
			presenterSelector.addClassPresenter(DetailsOverviewRow.class, detailsPresenter);
			presenterSelector.addClassPresenter(ListRow.class, new ListRowPresenter());
			
			rowsAdapter = new ArrayObjectAdapter(presenterSelector);
			final DetailsOverviewRow row = new DetailsOverviewRow(vodItem);
			
			Glide.with(getActivity())
	        .load(KartinaApp.getMwStartFm() + vodItem.getVertical().getImage15x())
	        .into(new CardImageTarget(this, row));
			
			// Action ids double as adapter keys: 0 is favorite, 1 is trailer, 2 is watch;
			// onActionClicked switches on these ids, and VodInfoCallback may add key 2 later.
			SparseArrayObjectAdapter actionAdapter = new SparseArrayObjectAdapter();
			// Starts as add_fav; updateFavoriteAction replaces it once vodInfo reports the real
			// favorite state.
			actionAdapter.set(0, new Action(0, getString(R.string.add_fav), getString(R.string.fav_label), getResources().getDrawable(R.drawable.ic_favorite_border_white_24dp)));
			// The trailer action exists only when the item has a non-empty trailer source.
			if(!TextUtils.isEmpty(vodItem.getTrailerSrc())) {
				actionAdapter.set(1, new Action(1, getString(R.string.trailer)));
			}
			// Preview items get no watch action here.
			if(!vodItem.isPreview()) {
				final int title;
				// Without the subscription the label reads start_plus_only, and a click still
				// reaches onActionClicked, which shows the subscription prompt.
				if(Account.hasStartSub()) {
					title = R.string.watch;
				} else {
					title = R.string.start_plus_only;
				}
				actionAdapter.set(2, new Action(2, getString(title)));
			}
			row.setActionsAdapter(actionAdapter);
			
			rowsAdapter.add(row);
			
			setAdapter(rowsAdapter);
			setOnItemViewClickedListener(new ItemClickListener());
			
		} else {
			// With no movie item the screen is left at once and no adapter is set.
			getActivity().onBackPressed();
		}
		
	}
	
	/**
	 * Requests the detailed info from the base URL plus the item's url path, tagged vod_list;
	 * VodInfoCallback or StartInfoErrorListener receives the result.
	 */
	private void loadVodInfo() {
		KartinaJsonRequest<StartVodInfo> vodInfoRequest = new KartinaJsonRequest<StartVodInfo>(KartinaApp.getMwStartFm() + vodItem.getUrl(),
				StartVodInfo.class, new HashMap<String, String>(), new VodInfoCallback(this),
				new StartInfoErrorListener(this));
		KartinaApp.getInstance().enqueueRequest(vodInfoRequest, "vod_list");
	}
	
	/**
	 * Requests the playback options from the base URL plus url; with play true the callback starts
	 * playback under title, with play false it only stores playbackUrl.
	 */
	void fetchPlaylist(final String title, final boolean play, final String url) {
		KartinaJsonRequest<StartPlaybackOptions> playbackRequest = new KartinaJsonRequest<StartPlaybackOptions>(KartinaApp.getMwStartFm() + url,
				StartPlaybackOptions.class, new HashMap<String, String>(), new PlaybackOptionsCallback(this, title, play),
				new PlaylistErrorListener(this));
		KartinaApp.getInstance().enqueueRequest(playbackRequest, "vod_list");
	}
	
	/**
	 * False until vodInfo arrives.
	 */
	protected boolean isInFavorites() {
		return vodInfo != null && vodInfo.getInFavoritelist();
	}
	
	void updateFavoriteAction(final boolean isFavorite) {
		// Assumes row 0 is the overview row backed by a SparseArrayObjectAdapter. Replacing key 0
		// rebuilds the favorite action: true shows remove_fav with the filled heart icon, false
		// shows add_fav with the border icon.
		DetailsOverviewRow row = (DetailsOverviewRow) (getAdapter().get(0));
        SparseArrayObjectAdapter actionAdapter = (SparseArrayObjectAdapter) (row.getActionsAdapter());
        actionAdapter.set(0, new Action(0, getString(isFavorite? R.string.remove_fav : R.string.add_fav), getString(R.string.fav_label), getResources().getDrawable(isFavorite? R.drawable.ic_favorite_white_24dp : R.drawable.ic_favorite_border_white_24dp)));
	}
	
	/**
	 * With no url yet, it fetches the options with play true, and the callback calls back here
	 * with the url. Without the subscription it shows the prompt; otherwise it plays the url with
	 * sid params appended. Example: title Episode 2 gives the film title followed by " - Episode
	 * 2", and a null title gives the film title alone.
	 */
	void playMovie(final String title, final String url) {
		if(url == null) {
			fetchPlaylist(null, true, vodItem.getPlaybackOptions());
		} else if (!Account.hasStartSub()) {
			exo.SubscriptionPrompt.show(true, getActivity());
        } else {
        	AppHelper.playVod(getActivity(), new ChannelUrl(TvUtils.appendSidParams(url)), null, title == null? vodInfo.getTitle() : vodInfo.getTitle() + " - " + title);
        }
	}
	
	/**
	 * Dispatches on the action ids set in onCreate; a null action is ignored.
	 */
	public void onActionClicked(Action action) {
		if(action != null) {
			switch ((int) action.getId()) {
		        case 0:
		        	((DetailsTvActivity) getActivity()).toggleExpanded();
		        	
					// The intended state is read from the current label: add_fav means the user is
					// adding, so favorite is true. The action is flipped before the request is
					// sent, and StartFavoriteErrorListener flips it back on failure.
					final boolean favorite = action.getLabel1().equals(getString(R.string.add_fav));
					updateFavoriteAction(favorite);
					
					Map<String,String> params = new HashMap<String, String>();
					params.put("product_id", vodItem.getContentId());
					params.put("device_type", "mobile");
					
					final int method;
					// Adding uses POST and removing uses DELETE, both sending product_id and
					// device_type mobile to the favorites URL of the current profile.
					if(!favorite) {
						method = Method.DELETE;
					} else {
						method = Method.POST;
					}

					KartinaJsonRequest<JSONObject> favoriteRequest = new KartinaJsonRequest<>(method, AppHelper.startFavoritesUrl(Account.getStartProfileId()), JSONObject.class, params, 
							new FavoriteSuccessCallback(this), new StartFavoriteErrorListener(this, favorite));
					KartinaApp.getInstance().enqueueRequest(favoriteRequest, "vod_list");
		            
		            break;
		            
		        case 1:
		        	// The trailer plays only once vodInfo is known; before that, the click only
		        	// requests it again.
		        	if(vodInfo == null) {
		        		loadVodInfo();
		        	} else {
		        		AppHelper.playVod(getActivity(), new ChannelUrl(TvUtils.appendSidParams(KartinaApp.getMwStartFm() + vodInfo.getTrailerSrc())), null, vodInfo.getTitle());
		        	}
		        	break;
		            
		        default:
		        	// Watch and any other id: until vodInfo arrives it only reloads. With season
		        	// items, selection moves to row 1, the first season row. Otherwise the
		        	// subscription is checked, and playMovie plays playbackUrl, fetching the
		        	// options first if it is still null.
		        	if(vodInfo == null) {
		        		loadVodInfo();
		        	} else {
		        		if (vodInfo.getItems() != null && !vodInfo.getItems().isEmpty()) {
		        			setSelectedPosition(1);
		        		} else if (!Account.hasStartSub()) {
		    				exo.SubscriptionPrompt.show(true, getActivity());
		    			} else {
		    				playMovie(null, playbackUrl);
		    			}
		        	}
	        }
		}
	}
	
}
