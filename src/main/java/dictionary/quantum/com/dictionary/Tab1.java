/*
 * Search tab that looks up words by the prefix of tbl_dic's col1 as the user types. Each edit
 * reruns DatabaseManager.search and swaps in a fresh ListViewAdapter in mode 1; an empty field
 * shows an empty list. The database is created if needed and opened when the view is built, then
 * closed when the view is destroyed.
 */
package dictionary.quantum.com.dictionary;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Locale;

public class Tab1 extends Fragment {
    EditText editTextSearch;
    ListViewAdapter adapter;
    DatabaseManager db;
    ArrayList<String> rank;
    ArrayList<String> country;
    ListView listView1;

    /**
     * Reused for every search: it is cleared before each query, and the current adapter holds this
     * same list object.
     */
    ArrayList<Word> arraylist = new ArrayList<Word>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab1_layout, container, false);

        listView1 = (ListView)v.findViewById(R.id.listview);
        db = new DatabaseManager(getActivity());
        // createDatabase must run before open so the database file exists at path.
        db.createDatabase();
        db.open();


        //set background
        if (Setting.mood.equals("Night")) {
            listView1.setBackgroundColor(Color.BLACK);
        }

//search
        editTextSearch = (EditText)v.findViewById(R.id.search);
        editTextSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lowercased with the device locale before it is used as the search prefix.
                String text = editTextSearch.getText().toString()
                        .toLowerCase(Locale.getDefault());
                arraylist.clear();

                // Empty input skips the query, since the pattern "%" would match every row.
                if (text.length() == 0) {
                    arraylist.clear();
                    adapter = new ListViewAdapter(getActivity(), arraylist, 1);
                    listView1.setAdapter(adapter);
                }else{

                    ArrayList<String> col1 = new ArrayList<String>();
                    ArrayList<String> col2 = new ArrayList<String>();
                    ArrayList<Boolean> check = new ArrayList<Boolean>();
                    // The three lists come back parallel and in col1 order, so index j picks the
                    // values of one row.
                    db.search(text, col1, col2, check);
                    // Each Word stores col2 first and col1 second, so the adapter's getWord2 shows
                    // col1, the searched column.
                    for (int j = 0; j < col1.size(); j++) {

                        //new data
                        Word wp = new Word(col2.get(j), col1.get(j), check.get(j));
                        // Binds all words into an array
                        arraylist.add(wp);
                    }
                    // A new adapter is built for every keystroke, and setAdapter makes the list
                    // redraw from it.
                    adapter = new ListViewAdapter(getActivity(), arraylist,1);
                    listView1.setAdapter(adapter);
                }
            }
        });


        return v;
    }

    @Override
    public void onDestroyView() {
        // Closes the connection that onCreateView opened.
        db.close();
        super.onDestroyView();
    }

}
