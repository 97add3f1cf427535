/*
 * Binds each view of the photo editor activity's layout to its field, by resource id, and clears
 * the same fields again. inject looks every view up in the given source, checks it against the
 * field's type and stores it on the target. reset undoes that. inject must run once the layout is
 * in place and before anything reads the fields, because initViews uses rlPhotoFrame, llTools,
 * dragSortListView and others directly. After reset every bound field is null, so no code may
 * touch these views afterwards.
 */
package pixelate.pics.studio.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.mobeta.android.dslv.DragSortListView;

import pixelate.pics.studio.R;

import uk.co.senab.photoview.PhotoView;

/**
 * The type bound on T lets this one binder serve any concrete subclass of the abstract editor
 * activity, since every field it writes is declared there.
 */
public class PhotoEditorExtentActivity$$ViewInjector<T extends pixelate.pics.studio.activities.PhotoEditorExtentActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup uses findRequiredView, so an id missing from the layout fails right away
        // instead of leaving a null field for later code to trip on. The quoted field name is only
        // used to describe that failure.
        View view;
        view = finder.findRequiredView(source, R.id.rlScreen, "field 'rlScreen'");
        target.rlScreen = finder.<RelativeLayout>castView(view, R.id.rlScreen, "field 'rlScreen'");

        view = finder.findRequiredView(source, R.id.ivBackgroundImage, "field 'ivBackgroundImage'");
        target.ivBackgroundImage = finder.<ImageView>castView(view, R.id.ivBackgroundImage, "field 'ivBackgroundImage'");

        view = finder.findRequiredView(source, R.id.rlLayer, "field 'rlLayer'");
        target.rlLayer = finder.<RelativeLayout>castView(view, R.id.rlLayer, "field 'rlLayer'");

        view = finder.findRequiredView(source, R.id.ivFrame, "field 'ivFrame'");
        // castView checks the view against the field's exact type, so the layout must hold a
        // PhotoView here and not just any ImageView.
        target.ivFrame = finder.<PhotoView>castView(view, R.id.ivFrame, "field 'ivFrame'");

        view = finder.findRequiredView(source, R.id.ivOverlay, "field 'ivOverlay'");
        target.ivOverlay = finder.<ImageView>castView(view, R.id.ivOverlay, "field 'ivOverlay'");

        view = finder.findRequiredView(source, R.id.rlPhotoFrame, "field 'rlPhotoFrame'");
        target.rlPhotoFrame = finder.<RelativeLayout>castView(view, R.id.rlPhotoFrame, "field 'rlPhotoFrame'");

        view = finder.findRequiredView(source, R.id.llTools, "field 'llTools'");
        target.llTools = finder.<LinearLayout>castView(view, R.id.llTools, "field 'llTools'");

        view = finder.findRequiredView(source, R.id.llToolLayers, "field 'llToolLayers'");
        target.llToolLayers = finder.<LinearLayout>castView(view, R.id.llToolLayers, "field 'llToolLayers'");

        view = finder.findRequiredView(source, R.id.llToolBackgroundImage, "field 'llToolBackgroundImage'");
        target.llToolBackgroundImage = finder.<LinearLayout>castView(view, R.id.llToolBackgroundImage, "field 'llToolBackgroundImage'");

        view = finder.findRequiredView(source, R.id.llToolOverlay, "field 'llToolOverlay'");
        target.llToolOverlay = finder.<LinearLayout>castView(view, R.id.llToolOverlay, "field 'llToolOverlay'");

        view = finder.findRequiredView(source, R.id.llHideView, "field 'llHideView'");
        target.llHideView = finder.<LinearLayout>castView(view, R.id.llHideView, "field 'llHideView'");

        view = finder.findRequiredView(source, R.id.dragSortListView, "field 'dragSortListView'");
        // This must be a DragSortListView because initViews sets a float view manager and a drop
        // listener on it.
        target.dragSortListView = finder.<DragSortListView>castView(view, R.id.dragSortListView, "field 'dragSortListView'");

        view = finder.findRequiredView(source, R.id.llLayers, "field 'llLayers'");
        target.llLayers = finder.<LinearLayout>castView(view, R.id.llLayers, "field 'llLayers'");

        view = finder.findRequiredView(source, R.id.llAds, "field 'llAds'");
        target.llAds = finder.<LinearLayout>castView(view, R.id.llAds, "field 'llAds'");

        view = finder.findRequiredView(source, R.id.llSubToolContain, "field 'llSubToolContain'");
        target.llSubToolContain = finder.<LinearLayout>castView(view, R.id.llSubToolContain, "field 'llSubToolContain'");
    }

    @Override
    public void reset(T target) {
        target.rlScreen = null;
        target.ivBackgroundImage = null;
        target.rlLayer = null;
        target.ivFrame = null;
        target.ivOverlay = null;
        target.rlPhotoFrame = null;
        target.llTools = null;
        target.llToolLayers = null;
        target.llToolBackgroundImage = null;
        target.llToolOverlay = null;
        target.llHideView = null;
        target.dragSortListView = null;
        target.llLayers = null;
        target.llAds = null;
        target.llSubToolContain = null;
    }
}
