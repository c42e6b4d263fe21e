/*
 * Binds a list of Country rows into a RecyclerView. Each row shows a localized country name, the
 * international code and an index view for the initial letter. Rows starting a new initial are
 * found by comparing each row's initials with the previous row's. A tap reports the bound position
 * to one optional listener. The list is kept as the reference passed to the constructor.
 */
package com.galrenex.business.login.ui;

import app.country.CountryListManager;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.business.login.R;
import com.galrenex.business.login.model.Country;

import java.util.List;
import java.util.Locale;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {

    /**
     * When null, row taps are ignored.
     */
    public OnItemClickListener2 onItemClickListener;

    private List<Country> countries;

    public CountryAdapter(List<Country> countries) {
        this.countries = countries;
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.quec_login_item_country, parent, false);
        return new CountryViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    /**
     * Needs pos of at least 1, because it reads pos - 1. With initials A, A, B it returns -1 for
     * position 1 and 2 for position 2.
     */
    public int getHeaderPosition(int pos) {
        if (countries.get(pos).getInitials().equals(countries.get(pos - 1).getInitials())) {
            return -1;
        } else {
            return pos;
        }
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        Country country = countries.get(position);
        // Position 0 is tested first, so getHeaderPosition never reads index -1. The index text is
        // filled only for rows that start a group. Visibility is set in both branches, so a
        // recycled holder does not keep an earlier row's state.
        if (position == 0 || position == getHeaderPosition(position)) {
            holder.indexView.setVisibility(View.GONE);
            holder.indexView.setText(country.getInitials().toUpperCase(Locale.ROOT));
        } else {
            holder.indexView.setVisibility(View.GONE);
        }

        holder.nameView.setText(CountryListManager.INSTANCE.getCountryName(country));
        holder.codeView.setText(country.getInternationalCode());

        // The listener captures the position at bind time. Binding again replaces the listener, so
        // the reported position follows the latest bind.
        holder.countryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

    }

    /**
     * Caches the four row views once per inflated item, so binding does not call findViewById.
     */
    class CountryViewHolder extends RecyclerView.ViewHolder {
        public TextView indexView, nameView, codeView;
        public LinearLayout countryLayout;

        public CountryViewHolder(View view) {
            super(view);

            indexView = view.findViewById(R.id.tv_index);
            codeView = view.findViewById(R.id.tv_code);
            nameView = view.findViewById(R.id.tv_name);
            countryLayout = view.findViewById(R.id.rl_country);
        }
    }


    public void setOnItemClickListener(OnItemClickListener2 onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClickListener2 {
        void onItemClick(int position);
    }

}
