/*
 * Custom search overlay that inflates a layout with a top bar, a text input, up and clear buttons,
 * a tappable backdrop and a hidden suggestion list, then sends input and clicks to two listener
 * interfaces. open() clears the text, shows the keyboard and container, and fires onOpen either at
 * once or when a circular-reveal or fade animation ends. close() clears the text, hides the
 * keyboard and container, and fires onClose. Typing updates the query and calls onQueryTextChange
 * only when the text differs from the previous value. The keyboard action passes non-blank text to
 * onQueryTextSubmit and closes the view unless the listener returns true. The opened flag and the
 * query text survive state saving through SavedState.
 */
package com.solvilix.biz.misc.cview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.solvilix.R;
import com.solvilix.biz.common.utils.KeyboardUtils;
import com.solvilix.lib.anr.mt.MethodTrace;

import org.apache.commons.lang.StringUtils;

public class SolvilixSearchView extends FrameLayout {

    private OnQueryTextListener  queryListener;
    private OnSearchViewListener searchViewListener;

    private View         anchorView;
    private View         searchContainer;
    private View         transparentView;
    private LinearLayout topBar;
    private ListView     suggestionList;

    private ImageView upButton;
    private ImageView emptyButton;
    private EditText  searchInput;

    /**
     * Text seen by the previous change callback, stored as a String, so repeated identical text
     * does not re-notify onQueryTextChange.
     */
    private CharSequence lastQuery;
    /**
     * Latest input text. The text watcher and setQuery write it, and onSaveInstanceState reads it.
     */
    private CharSequence query;

    /**
     * This is the only open/closed record. open and close return early based on it, so repeated
     * calls never re-fire onOpen or onClose.
     */
    private boolean opened        = false;
    /**
     * This is true only while clearFocus runs, so requestFocus refuses calls that arrive during
     * clearing instead of pulling focus back into searchInput.
     */
    private boolean clearingFocus;

    private SavedState savedState;

    public SolvilixSearchView(Context context) {
        this(context, null);
        MethodTrace.enter(23762);
        MethodTrace.exit(23762);
    }

    public SolvilixSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        MethodTrace.enter(23763);
        MethodTrace.exit(23763);
    }

    /**
     * defStyle is accepted but not passed to super; only context and attrs reach FrameLayout.
     */
    public SolvilixSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        MethodTrace.enter(23764);
        initViews();
        MethodTrace.exit(23764);
    }

    private void initViews() {
        MethodTrace.enter(23765);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated with this view as the parent, so its layout params resolve, but
        // it is not attached. addView then attaches it as the single child.
        searchContainer = inflater.inflate(R.layout.biz_layout_solvilix_search_view, this, false);
        addView(searchContainer);

        topBar = (LinearLayout) searchContainer.findViewById(R.id.search_top_bar);
        suggestionList = (ListView) searchContainer.findViewById(R.id.suggestion_list);
        searchInput = (EditText) searchContainer.findViewById(R.id.search_input_text);
        upButton = (ImageView) searchContainer.findViewById(R.id.action_up_btn);
        emptyButton = (ImageView) searchContainer.findViewById(R.id.action_empty_btn);
        transparentView = searchContainer.findViewById(R.id.transparent_view);

        // All four views share one listener, which tells them apart by identity.
        searchInput.setOnClickListener(clickListener);
        upButton.setOnClickListener(clickListener);
        emptyButton.setOnClickListener(clickListener);
        transparentView.setOnClickListener(clickListener);

        bindListeners();
        suggestionList.setVisibility(GONE);
        MethodTrace.exit(23765);
    }

    /**
     * set search hint
     */
    public void setSearchHint(String hint){
        MethodTrace.enter(23766);
        // Null, empty or whitespace-only hints are ignored and the current hint is kept.
        // setInputHint applies any value.
        if (StringUtils.isNotBlank(hint)){
            searchInput.setHint(hint);
        }
        MethodTrace.exit(23766);
    }

    private void bindListeners() {
        MethodTrace.enter(23767);
        // Every editor action submits, whatever actionId is. Returning true consumes the event.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                MethodTrace.enter(23731);
                submitQuery();
                MethodTrace.exit(23731);
                return true;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                MethodTrace.enter(23733);
                MethodTrace.exit(23733);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MethodTrace.enter(23734);
                query = s;
                onQueryChanged(s);
                MethodTrace.exit(23734);
            }

            @Override
            public void afterTextChanged(Editable s) {
                MethodTrace.enter(23735);
                MethodTrace.exit(23735);
            }
        });
        MethodTrace.exit(23767);
    }

    private void onQueryChanged(CharSequence newText) {
        MethodTrace.enter(23768);
        // The query is re-read from the field. The clear button is visible only while the text is
        // non-empty.
        query = searchInput.getText();
        if (!TextUtils.isEmpty(query)) {
            emptyButton.setVisibility(VISIBLE);
        } else {
            emptyButton.setVisibility(GONE);
        }

        if (queryListener != null) {
            // TextUtils.equals compares content. For example, replacing "ab" with "ab" fires
            // nothing. Clearing a non-empty field through open, close or the clear button fires
            // the callback with "".
            if (!TextUtils.equals(newText, lastQuery)) {
                queryListener.onQueryTextChange(newText.toString());
            }
        }
        // lastQuery is updated even with no listener set, so a listener attached later compares
        // against the current text.
        lastQuery = newText.toString();
        MethodTrace.exit(23768);
    }

    private void submitQuery() {
        MethodTrace.enter(23769);
        CharSequence query = searchInput.getText();
        // Whitespace-only input such as "  " has a trimmed length of 0, so nothing happens and the
        // view stays open.
        if (query != null && TextUtils.getTrimmedLength(query) > 0) {
            // When there is no listener, or the listener returns false, the view closes and the
            // text is cleared. When the listener returns true, both the view and the text are left
            // as they are.
            if (queryListener == null ||
                !queryListener.onQueryTextSubmit(query.toString())) {
                close();
                // close() returns early when the view is not open, so this line still clears the
                // field in that case.
                searchInput.setText("");
            }
        }
        MethodTrace.exit(23769);
    }

    /**
     * @param query       update query
     * @param submit      true to submit the query right away
     */
    public void setQuery(CharSequence query, boolean submit) {
        MethodTrace.enter(23770);
        // TextView treats null text as empty, so passing null clears the field. query is left
        // unchanged here, but the text watcher updates it.
        searchInput.setText(query);
        if (query != null) {
            // Moves the cursor to the end of the new text.
            searchInput.setSelection(searchInput.length());
            this.query = query;
        }
        // This skips only empty text. submitQuery still ignores whitespace-only text.
        if (submit && !TextUtils.isEmpty(query)) {
            submitQuery();
        }
        MethodTrace.exit(23770);
    }

    /**
     * Listener which is triggered when the user clicks on this search view
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MethodTrace.enter(23737);
            if (view == upButton) {
                close();
            } else if (view == emptyButton) {
                searchInput.setText("");
                if (queryListener != null) {
                    queryListener.onClear();
                }
            } else if (view == searchInput) {

            } else if (view == transparentView) {
                close();
            }
            // Every click on the four views is reported to the Sensors Data auto-track helper.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            MethodTrace.exit(23737);
        }
    };

    /**
     * @return whether the search view is open.
     */
    public boolean isOpen() {
        MethodTrace.enter(23771);
        MethodTrace.exit(23771);
        return opened;
    }

    /**
     * Open the search view, with animation if requested
     */
    public void open(boolean animate) {
        MethodTrace.enter(23773);

        if (isOpen()) {
            MethodTrace.exit(23773);
            return;
        }

        // A reopened view always starts empty, whatever it held before it closed.
        searchInput.setText("");
        KeyboardUtils.showKeyboard(searchInput);
        searchContainer.setVisibility(VISIBLE);
        if (animate){
            startRevealAnimation();
        }else {
            // Without animation, onOpen runs before opened becomes true, so isOpen() is still
            // false inside that callback.
            if (searchViewListener != null){
                searchViewListener.onOpen();
            }
        }
        // With animation, opened is set immediately and onOpen comes later from the animation's
        // end callback.
        opened = true;
        MethodTrace.exit(23773);
    }

    private void startRevealAnimation() {
        MethodTrace.enter(23774);
        // A circular reveal needs API 21 or higher and an anchorView; otherwise the container
        // fades in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && anchorView != null) {
            int[] anchorLocXY = new int[2];
            int[] containerLocXY = new int[2];
            anchorView.getLocationOnScreen(anchorLocXY);
            searchContainer.getLocationOnScreen(containerLocXY);
            // The reveal is centered on the anchor's midpoint in container coordinates. For
            // example, an anchor at screen (900,100) sized 80x80 with the container at (0,50)
            // gives x = 900 - 0 + 40 = 940 and y = 100 - 50 + 40 = 90.
            int x = anchorLocXY[0] - containerLocXY[0] + anchorView.getWidth() / 2;
            int y = anchorLocXY[1] - containerLocXY[1] + anchorView.getHeight() / 2;
            // The radius is the screen height in pixels, for example 1920, so the circle grows
            // from 0 to 1920 px.
            int length = getContext().getResources().getDisplayMetrics().heightPixels;
            startCircularReveal(searchContainer, x, y, length);
        }else {
            setAlphaAnimation(searchContainer);
        }
        MethodTrace.exit(23774);
    }

    private void setAlphaAnimation(View view) {
        MethodTrace.enter(23775);
        // Starts fully transparent; onOpen is called from the listener's onAnimationEnd callback, not here.
        view.setAlpha(0);
        ViewPropertyAnimatorListener listener = new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationCancel(View view) {
                MethodTrace.enter(23739);
                MethodTrace.exit(23739);
            }

            @Override
            public void onAnimationEnd(View view) {
                MethodTrace.enter(23740);
                if (searchViewListener != null){
                    searchViewListener.onOpen();
                }
                MethodTrace.exit(23740);
            }

            @Override
            public void onAnimationStart(View view) {
                MethodTrace.enter(23741);
                MethodTrace.exit(23741);
            }
        };
        // Fades from 0 to full opacity over 400 ms. onOpen fires in onAnimationEnd, not in
        // onAnimationCancel.
        ViewCompat.animate(view).alpha(1.0f).setDuration(400).setListener(listener);
        MethodTrace.exit(23775);
    }

    /**
     * 使用揭露动画
     *
     * @param myView         需要动画的view
     * @param cx             中心坐标
     * @param cy             中心坐标
     * @param radius         半径
     */
    private void startCircularReveal(View myView, int cx, int cy, int radius) {
        MethodTrace.enter(23776);
        // Grows from radius 0 to the given radius at constant speed over 400 ms. With
        // android.animation, cancelling also calls onAnimationEnd, so onOpen fires in that case
        // too.
        Animator reveal = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, radius);
        reveal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                MethodTrace.enter(23743);
                MethodTrace.exit(23743);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                MethodTrace.enter(23744);
                if (searchViewListener != null){
                    searchViewListener.onOpen();
                }
                MethodTrace.exit(23744);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                MethodTrace.enter(23745);
                MethodTrace.exit(23745);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                MethodTrace.enter(23746);
                MethodTrace.exit(23746);
            }
        });
        reveal.setInterpolator(new LinearInterpolator());
        reveal.setDuration(400).start();
        MethodTrace.exit(23776);
    }

    public void close() {
        MethodTrace.enter(23777);
        if (!isOpen()) {
            MethodTrace.exit(23777);
            return;
        }

        // Clearing the text runs the watcher, so the query becomes empty before the view hides.
        searchInput.setText(null);
        // Hides the keyboard and drops focus before the container disappears.
        clearFocus();
        searchContainer.setVisibility(GONE);
        if (searchViewListener != null) {
            searchViewListener.onClose();
        }
        // opened flips only after onClose, so isOpen() still returns true inside that callback.
        opened = false;
        MethodTrace.exit(23777);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        MethodTrace.enter(23778);
        queryListener = listener;
        MethodTrace.exit(23778);
    }

    public void setOnSearchViewListener(OnSearchViewListener listener) {
        MethodTrace.enter(23779);
        this.searchViewListener = listener;
        MethodTrace.exit(23779);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        MethodTrace.enter(23780);
        if (clearingFocus) {
            MethodTrace.exit(23780);
            return false;
        }
        if (!isFocusable()) {
            MethodTrace.exit(23780);
            return false;
        }
        boolean result = searchInput.requestFocus(direction, previouslyFocusedRect);
        MethodTrace.exit(23780);
        return result;
    }

    @Override
    public void clearFocus() {
        MethodTrace.enter(23781);
        clearingFocus = true;
        // The keyboard is hidden before focus is dropped from the frame and then from the input.
        KeyboardUtils.hideKeyboard(this);
        super.clearFocus();
        searchInput.clearFocus();
        clearingFocus = false;
        MethodTrace.exit(23781);
    }

    /**
     * The query is written as a string, followed by the open flag as 1 or 0. The Parcel
     * constructor must read the fields in this same order.
     */
    static class SavedState extends View.BaseSavedState {
        String  query;
        boolean isSearchOpen;

        /**
         * Both framework entry points delegate to named helpers that build a single state or an
         * empty array.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createSavedState(Parcel parcel) {
                MethodTrace.enter(23751);
                SavedState savedState = new SavedState(parcel);
                MethodTrace.exit(23751);
                return savedState;
            }
            @Override
            public SavedState createFromParcel(Parcel parcel) {
                MethodTrace.enter(23754);
                SavedState savedState = createSavedState(parcel);
                MethodTrace.exit(23754);
                return savedState;
            }

            public SavedState[] newSavedStateArray(int i) {
                MethodTrace.enter(23752);
                SavedState[] savedStates = new SavedState[i];
                MethodTrace.exit(23752);
                return savedStates;
            }

            @Override
            public SavedState[] newArray(int i) {
                MethodTrace.enter(23753);
                SavedState[] savedStates = newSavedStateArray(i);
                MethodTrace.exit(23753);
                return savedStates;
            }
        };

        SavedState(Parcelable superState) {
            super(superState);
            MethodTrace.enter(23755);
            MethodTrace.exit(23755);
        }

        private SavedState(Parcel in) {
            super(in);
            MethodTrace.enter(23756);
            query = in.readString();
            isSearchOpen = in.readInt() == 1;
            MethodTrace.exit(23756);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            MethodTrace.enter(23757);
            super.writeToParcel(out, flags);
            out.writeString(query);
            out.writeInt(isSearchOpen ? 1 : 0);
            MethodTrace.exit(23757);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        MethodTrace.enter(23782);
        Parcelable superState = super.onSaveInstanceState();
        savedState = new SavedState(superState);
        // A null query is saved as null rather than the string "null".
        savedState.query = query != null ? query.toString() : null;
        savedState.isSearchOpen = opened;
        MethodTrace.exit(23782);
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        MethodTrace.enter(23783);
        // States not created by this view are passed to super unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            MethodTrace.exit(23783);
            return;
        }
        savedState = (SavedState) state;
        // State is restored only if the view was open. open(false) runs first because it clears
        // the text, and setQuery afterwards refills the field without submitting. No animation
        // runs, so onOpen fires immediately.
        if (savedState.isSearchOpen) {
            open(false);
            setQuery(savedState.query, false);
        }
        // The framework state is restored last, from the wrapped super state.
        super.onRestoreInstanceState(savedState.getSuperState());
        MethodTrace.exit(23783);
    }

    /**
     * To set search input hint
     * @param hint input hint
     */
    public void setInputHint(String hint) {
        // Unlike setSearchHint, this sets any value, including null or blank.
        MethodTrace.enter(23785);
        searchInput.setHint(hint);
        MethodTrace.exit(23785);
    }

    public interface OnSearchViewListener {

        /**
         * Callback invoked when search view switches to open mode
         */
        void onOpen();

        /**
         * Callback invoked when search view switches to close mode
         */
        void onClose();
    }

    /**
     * The view reads only the return value of onQueryTextSubmit. The return values of
     * onQueryTextChange and onClear are ignored.
     */
    public interface OnQueryTextListener {

        /**
         *
         * @param query    the query text that is to be submitted
         * @return         false;  just close this search view and clear input string.
         *                 true;   do not close this search view and clear input string.
         */
        boolean onQueryTextSubmit(String query);

        /**
         * Called when the query text differs from the last one seen.
         *
         * @param newText the new content of the query text field.
         */
        boolean onQueryTextChange(String newText);

        /**
         * Called when the user clears the input with the empty button.
         */
        boolean onClear();
    }
}
