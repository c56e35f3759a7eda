/*
 * Builds thirteen message strings in memory, wraps each in SharingData and shows them in a
 * vertical RecyclerView through SharingAdapter. The list is filled once in onCreate before the
 * adapter is made, and nothing changes it afterwards, so the adapter is never told of updates.
 * Rows appear in the order the messages are added.
 */
package com.evrolin.birthdayprayerwishes;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Shows a fixed set of new-month messages in a list backed by SharingAdapter.
 */
public class SharingActivity extends AppCompatActivity {

    /**
     * Filled by initList and then passed to the adapter; the activity keeps no other data.
     */
    private ArrayList<SharingData> list;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_sharing);

        // Apply window insets
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Must exist before initList adds to it and before the adapter receives it.
        list = new ArrayList<>();
        // Runs before the adapter is set, so the first layout already has every message.
        initList();

        recyclerView = findViewById(R.id.recycler);
        // Allowed because the list never grows or shrinks after the adapter is attached.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same list object, fully built.
        recyclerView.setAdapter(new SharingAdapter(SharingActivity.this, list));
    }

    private void initList() {
        // Each add appends, so this message is the first row and each later add shows one row
        // further down.
        list.add(new SharingData("In this new month, may you always testify as you live, and may you receive more than a downpour of rain of blessings? Happy new month."));
        list.add(new SharingData("May this new month and beyond bring to you the perfection of your dream and aspirations. Amen. Happy new month."));
        list.add(new SharingData("May there be pleasant surprises, loads of joy and infinite happiness for you, this month, in Jesus name. Happy new month."));
        list.add(new SharingData("May this month bring to you double grace, double abundance, double honour, double promotion, double portion and double everything, by God\u2019s grace. Amen. Happy new month to you."));
        list.add(new SharingData("In this new month, may God usher you into your divine faithfulness and breakthroughs. Happy new month dear."));
        list.add(new SharingData("I wish you a happy new month filled with God\u2019s quick response on every side and everything you touch shall be a blessing. Happy new month to you."));
        list.add(new SharingData("As you enter the new month today, may the Lord provide for your needs according to His riches in glory. Happy new month."));
        list.add(new SharingData("In this new month and beyond, may all abandoned projects begin to rise for your favour in Jesus name. Happy new month."));
        list.add(new SharingData("In this new month, may God take you to your promise land in Jesus name. Happy new month."));
        list.add(new SharingData("This month whatever situation bugging you shall be dealt with by the mighty hands of God, in Jesus name. Happy new month."));
        list.add(new SharingData(" This month and beyond, all the impossibilities in your life, family and business will become possible in Jesus name. Happy new month to you."));
        list.add(new SharingData("May God have mercy on you and your loved ones, this month and beyond, in Jesus name. Happy new month."));
        list.add(new SharingData(" In this new month, may God always be there to monitor your going out and coming in, in Jesus name? Happy new month."));
    }

}
