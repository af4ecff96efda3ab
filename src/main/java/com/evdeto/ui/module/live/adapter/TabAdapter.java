/*
 * Shows a list of tags as buttons prefixed with "#" and lets the user turn on at most
 * maxSelectCount of them. Each TabParser holds its own selected flag, and selectedCount tracks how
 * many this adapter has switched on or off. A click flips one item, then rebinds the whole list so
 * colours and captured state refresh. getSelectedTagIds reads the selected flags back out as one
 * comma-joined string.
 */
package com.evdeto.ui.module.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdeto.data.model.live.TabParser;
import com.buluolive.live.R;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {

    public class TabViewHolder extends RecyclerView.ViewHolder {

        TextView tagText;
        RelativeLayout container;

        public TabViewHolder(View itemView){
            super(itemView);
            tagText = (TextView)itemView.findViewById(R.id.btn_tab);
            container = (RelativeLayout)itemView.findViewById(R.id.tab_container);
        }

    }

    private Context context;
    private List<TabParser> tabs;
    /**
     * Counts only toggles made through this adapter's clicks; tabs that are already selected when
     * a list is handed in do not raise it.
     */
    private int selectedCount = 0;
    private int maxSelectCount = 3;

    /**
     * A null list becomes an empty one so getItemCount never reads null; a non-null list is kept
     * by reference and is not copied.
     */
    public TabAdapter(Context context,List<TabParser> tabParsers){
        this.context = context;
        if(tabParsers == null){
            tabs = new ArrayList<>();
        }else {
            tabs = tabParsers;
        }
    }

    /**
     * Null is ignored, so the current tabs and their selection stay in place.
     */
    public void updateTabs(List<TabParser> tabParsers){
        if(tabParsers != null){
            tabs = tabParsers;
            notifyDataSetChanged();
        }
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_tab,null);
        TabViewHolder tabViewHolder = new TabViewHolder(itemView);
        return tabViewHolder;
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        final TabParser tab = tabs.get(position);
        String tagName = tab.getContent();
        // Captured at bind time; the click handler relies on the full rebind at the end of onClick
        // to refresh this value after each toggle.
        final boolean selected = tab.isSelected();
        holder.tagText.setText("#" + tagName);

        if(selected){
            holder.tagText.setBackgroundResource(R.drawable.btn_yellow_bg);
        }else{
            holder.tagText.setBackgroundResource(R.drawable.btn_white_bg);
        }

        holder.tagText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selected){
                    tab.setSelected(false);
                    selectedCount --;
                }else{
                    // With the default limit of 3, a fourth pick shows the formatted over-limit
                    // toast and returns without selecting the tab or rebinding.
                    if(selectedCount >= maxSelectCount){

                        Toast.makeText(context,
                                String.format(context.getResources().getString(R.string.choose_tag_over),maxSelectCount),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        tab.setSelected(true);
                        selectedCount ++;
                    }
                }

                TabAdapter.this.notifyDataSetChanged();

            }
        });
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    /**
     * Each selected tag id is followed by a comma, so ids 5 and 9 give "5,9,". When nothing is
     * selected the result is an empty string.
     */
    public String getSelectedTagIds(){
        String result = "";
        if(tabs != null){
            for(TabParser tab : tabs){

                if(tab.isSelected()){
                    result += (tab.getTagId() + ",");
                }
            }
        }

        return result;
    }
}
