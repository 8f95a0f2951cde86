package com.calmenex.hfjrzfyj;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class HomeTest extends AppTestCase {

    @Test
    public void dashboardShowsHomeWithThreeExercises() throws Exception {
        Dashboard dashboard = toDashboard();
        RecyclerView list = dashboard.findViewById(R.id.list_view);
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
