/*
 * Shows the photos saved in the app's picture folder as two auto-scrolling columns and opens a
 * tapped photo in PhotoDetailActivity. onCreateView sets up the ListBuddiesLayout, then setUpData
 * loads the folder, splits the files between the two columns and installs the adapters and the
 * click listener. When the folder is empty, a snackbar offers to go back. The split lists dataLeft
 * and dataRight are shared with getImage, which maps a click on either column back to its file,
 * and onResume reloads only while the list is still empty.
 */
package pixelate.pics.studio.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jpardogo.listbuddies.lib.views.ListBuddiesLayout;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.enums.SnackbarType;
import com.nispok.snackbar.listeners.ActionClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pixelate.pics.studio.R;
import pixelate.pics.studio.activities.PhotoDetailActivity;
import pixelate.pics.studio.adapters.CircularAdapter;
import pixelate.pics.studio.helpers.DataSingletonHelper;
import pixelate.pics.studio.helpers.FileManagerHelper;

public class GalleryFragment extends Fragment implements ListBuddiesLayout.OnBuddyItemClickListener {
    ListBuddiesLayout mListBuddies;
    private CircularAdapter mAdapterLeft;
    private CircularAdapter mAdapterRight;
    private List<File> dataLeft;
    private List<File> dataRight;
    List<File> data;

    public GalleryFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);

        mListBuddies = (ListBuddiesLayout) view.findViewById(R.id.listbuddies);
        // Scrolling starts at speed 0 and is raised to 1 after 1500 ms, so the columns stay still
        // for a moment after the view appears.
        mListBuddies.setSpeed(0);
        mListBuddies.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListBuddies.setSpeed(1);
            }
        }, 1500L);

        setUpData();
        // setUpData must run before this check because it assigns data, which both this check and
        // onResume read.
        if(data.size()==0){
            Snackbar.with(getActivity()) // context
                    .text(getString(R.string.notification_no_photo)) // text to display
                    .position(Snackbar.SnackbarPosition.BOTTOM)
                    .type(SnackbarType.MULTI_LINE)
                    .actionLabel(getString(R.string.button_ok))
                    .actionListener(new ActionClickListener() {
                        @Override
                        public void onActionClicked(Snackbar snackbar) {
                            // The OK action leaves this screen through the host activity's back
                            // handling.
                            getActivity().onBackPressed();
                        }
                    })
                    .show(getActivity()); // activity where it is displayed

        }

        AdView mAdView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(data.size()==0){
            setUpData();
        }
    }

    private void setUpData() {
        data = FileManagerHelper.loadFilesFromPath(FileManagerHelper.getPhotoFramePath());
        dataLeft = new ArrayList<>();
        dataRight = new ArrayList<>();
        // Even indices go to the left column and odd ones to the right; with five files, indices
        // 0, 2 and 4 go left and 1 and 3 go right.
        for (int i = 0; i < data.size(); i++) {
            if ((i % 2) == 0) {
                dataLeft.add(data.get(i));
            } else {
                dataRight.add(data.get(i));
            }

        }

        // One file would leave the right column empty, so both columns are pointed at the
        // one-element list and show the same photo.
        if (data.size() == 1) {
            dataLeft = data;
            dataRight = data;
        }
        // The columns use different item heights, small on the left and tall on the right.
        mAdapterLeft = new CircularAdapter(getActivity(), getResources().getDimensionPixelSize(R.dimen.item_height_small), dataLeft);
        mAdapterRight = new CircularAdapter(getActivity(), getResources().getDimensionPixelSize(R.dimen.item_height_tall), dataRight);

        mListBuddies.setAdapters(mAdapterLeft, mAdapterRight);
        mListBuddies.setOnItemClickListener(this);
    }

    @Override
    public void onBuddyItemClicked(AdapterView<?> parent, View view, int buddy, int position, long id) {
        Intent intent = new Intent(getActivity(), PhotoDetailActivity.class);
        // The chosen file is handed over through the shared DataSingletonHelper instance; the
        // intent itself carries no extras.
        DataSingletonHelper.getInstance().selectedFile = getImage(buddy,position);
        startActivity(intent);


    }
    private File getImage(int buddy, int position){
        // Buddy 0 is the left column and any other value the right; position indexes the same list
        // that column's adapter was built from.
        return (buddy == 0 ? dataLeft.get(position) : dataRight.get(position));
    }
}
