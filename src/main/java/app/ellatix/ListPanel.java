/*
 * Controls the home page. The keyboard's search action starts a SearchTask with the box's text,
 * and a tap on a result plays searchResults from that row. getSectionView adds home sections to a
 * container, each hidden until the caller shows it. LetterIndex links a letter pager to a list of
 * playlists: choosing a letter scrolls the list to the first name under that letter.
 */
package app.ellatix;

import java.util.ArrayList;
import java.util.List;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseController;
import model.Playlist;
import model.Song;
import player.MainController;
import player.SearchTask;

import lorrevel.trax.android.R;
import lorrevel.trax.android.views.LetterPagerView;

/**
 * The home page: the search box and its results, and the area that holds the home sections.
 */
public class ListPanel extends BaseController<MainController> {
    public final EditText searchInput;
    public final ListView resultsList;
    public List<Song> searchResults = new ArrayList<>();

    public ListPanel(final MainController activity) {
        super(activity);
        searchInput = findView(R.id.searchInput);
        resultsList = findView(R.id.resultsList);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false, so the system handles them as usual.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                // Each submit starts a new task with the current text, even when that text is
                // empty.
                new SearchTask(activity, v.getText().toString()).start();
                return true;
            }
        });
        resultsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // searchResults must hold the same list the results adapter shows, or the position
                // will point at a different song.
                activity.play(searchResults, position);
            }
        });
    }

    @Override
    public View getView() {
        return findView(R.id.homePage);
    }

    // inflates a section into the page, hidden until it is shown
    public View getSectionView(int layoutId) {
        ViewGroup sections = findView(R.id.homeSections);
        // Passing false for attachToRoot lets the section take its layout parameters from the
        // container; the section is then added explicitly below.
        View view = LayoutInflater.from(activity).inflate(layoutId, sections, false);
        view.setVisibility(View.GONE);
        sections.addView(view);
        return view;
    }

    /**
     * The A-Z index of a list of names: a letter's page is the first position whose name starts
     * with it ('#' for names starting otherwise), and a selected letter scrolls the list there.
     */
    public static final class LetterIndex implements LetterPagerView.PagesProvider, LetterPagerView.OnLetterSelectedListener {
        public final List<Playlist> items;
        public final AbsListView list;

        public LetterIndex(List<Playlist> items, AbsListView list) {
            this.items = items;
            this.list = list;
        }

        public int getPage(char letter) {
            for (int i = 0; i < items.size(); i++) {
                String name = items.get(i).name;
                // An empty name counts as '#'. Other names are compared upper-cased, so a name
                // starting with 'b' matches 'B'.
                char first = name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
                // '#' matches any first character outside A..Z, such as a digit. For example, the
                // names ["3D", "Abba"] give page 0 for '#' and page 1 for 'A'.
                if (first == letter || (letter == '#' && (first < 'A' || first > 'Z'))) {
                    return i;
                }
            }
            // -1 means no name starts with the letter, and onLetterSelected then leaves the scroll
            // position as it is.
            return -1;
        }

        public void onLetterSelected(char letter) {
            int page = getPage(letter);
            if (page != -1) {
                // The page is an item position, so this assumes items are in the same order as the
                // list's rows.
                list.setSelection(page);
            }
        }
    }
}
