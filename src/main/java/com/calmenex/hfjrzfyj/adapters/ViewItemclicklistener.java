/*
 * Callback contract through which an adapter reports item taps and exercise save, update, delete,
 * view and progress events to its host.
 */
package com.calmenex.hfjrzfyj.adapters;

import android.view.View;

public interface ViewItemclicklistener {
    public void onClick(View view, int position);

    void save(String excersisename, String status, String date);

    void update(String excersisename, int noofexercis, boolean notcomplete, String date);

    void delete(String excersisename, int id);

    void viewaction(int id);

    void currentprogress(int noofexercise, int progress);
}
