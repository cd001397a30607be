/*
 * Supplies list rows for a search tab, one row per Word, showing getWord2 with its whitespace
 * collapsed. The mode n given at construction decides how a clicked row's two strings map to
 * DetailsActivity's word1 and word2 extras, so the details screen gets the same arrangement from
 * either tab.
 */
package dictionary.quantum.com.dictionary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ListViewAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;
    /**
     * Holds the caller's list itself, so getCount and getView follow later changes to it;
     * arraylist is a separate copy taken at construction.
     */
    private List<Word> mWordList = null;
    private ArrayList<Word> arraylist;

    private int n;

    public ListViewAdapter(Context context, List<Word> wordList, int num) {
        mContext = context;
        this.n = num;
        this.mWordList = wordList;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<Word>();
        this.arraylist.addAll(wordList);
    }

    public class ViewHolder {
        TextView word;
    }

    @Override
    public int getCount() {
        return mWordList.size();
    }

    @Override
    public Word getItem(int position) {
        return mWordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // A row is inflated only when no recycled view is offered; the ViewHolder stored as
            // the tag spares the findViewById lookup when a view is reused.
            view = inflater.inflate(R.layout.row_layout, null);
            // Locate the TextView in row_layout.xml
            holder.word = (TextView) view.findViewById(R.id.word1);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //remove spaces
        String w = mWordList.get(position).getWord2();
        // For example, " big   dog " becomes "big dog".
        w = w.trim().replaceAll("\\s+"," ").trim();
        // Set the results into TextViews
        holder.word.setText(w);

        if(Setting.mood.equals("Night")){
            holder.word.setTextColor(Color.rgb(220,220,220));  //light gray
        }


        // Listen for ListView Item Click
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent intent = new Intent(mContext, DetailsActivity.class);
                // Mode 1 passes getWord1 as word1, and any other mode swaps the two. Tab1 builds
                // Word(col2, col1) and Tab2 builds Word(col1, col2), so in both cases word2
                // carries the col1 value.
                if(n == 1) {
                    intent.putExtra("word1",(mWordList.get(position).getWord1()));
                    intent.putExtra("word2",(mWordList.get(position).getWord2()));
                }else{
                    intent.putExtra("word2",(mWordList.get(position).getWord1()));
                    intent.putExtra("word1",(mWordList.get(position).getWord2()));
                }
                // check comes from tbl_dic's new_column and sets the toggle's starting state.
                intent.putExtra("check",(mWordList.get(position).getCheck()));
                mContext.startActivity(intent);
            }
        });
        return view;
    }
}
