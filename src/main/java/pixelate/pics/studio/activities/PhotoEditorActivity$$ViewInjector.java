/*
 * Binds the editor's ten tool buttons to their click handlers on PhotoEditorActivity, after the
 * superclass injector has bound its own views on the same target. Each button is looked up by id
 * and must exist, then gets a debouncing listener that forwards the click to one target method.
 * Every one of those methods except onPhotoPlusClick takes a LinearLayout, so the clicked view is
 * cast before the call. No view fields are kept here, so reset has nothing of its own to release.
 */
package pixelate.pics.studio.activities;

import android.view.View;

import butterknife.ButterKnife;

import pixelate.pics.studio.R;

public class PhotoEditorActivity$$ViewInjector<T extends pixelate.pics.studio.activities.PhotoEditorActivity> extends pixelate.pics.studio.activities.PhotoEditorExtentActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass call comes first, so the views and listeners it binds on the same target are
    // in place before these click bindings are added.
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws when the id is absent from the inflated layout, and the quoted text
    // names the handler in that error. DebouncingOnClickListener ignores a second click that
    // arrives before the first has been dispatched, so a quick double tap on save starts a single
    // save chain.
    view = finder.findRequiredView(source, R.id.llToolSave, "method 'onSaveToolClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // castParam casts the clicked view to LinearLayout and, if it is some other type, fails
          // with a message naming doClick and onSaveToolClick. The same pattern repeats for every
          // handler below except onPhotoPlusClick.
          target.onSaveToolClick(
            finder.<android.widget.LinearLayout>castParam(p0, "doClick", 0, "onSaveToolClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.llToolLayers, "method 'onLayerClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onLayerClick(
            finder.<android.widget.LinearLayout>castParam(p0, "doClick", 0, "onLayerClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.llToolPhotoPlus, "method 'onPhotoPlusClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // onPhotoPlusClick declares a plain View parameter, so the clicked view is passed
          // through without a cast.
          target.onPhotoPlusClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llToolFrame, "method 'onFrameClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFrameClick(
            finder.<android.widget.LinearLayout>castParam(p0, "doClick", 0, "onFrameClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.llToolGird, "method 'onGirdClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onGirdClick(
            finder.<android.widget.LinearLayout>castParam(p0, "doClick", 0, "onGirdClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.llToolGirdPhoto, "method 'onNiceGirdClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onNiceGirdClick(
            finder.<android.widget.LinearLayout>castParam(p0, "doClick", 0, "onNiceGirdClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.llToolBackgroundColor, "method 'onBGColorClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBGColorClick(
            finder.<android.widget.LinearLayout>castParam(p0, "doClick", 0, "onBGColorClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.llToolOverlay, "method 'onOverlayClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onOverlayClick(
            finder.<android.widget.LinearLayout>castParam(p0, "doClick", 0, "onOverlayClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.llToolBackgroundImage, "method 'onBackgroundImageClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBackgroundImageClick(
            finder.<android.widget.LinearLayout>castParam(p0, "doClick", 0, "onBackgroundImageClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.llToolAddText, "method 'onAddTextClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onAddTextClick(
            finder.<android.widget.LinearLayout>castParam(p0, "doClick", 0, "onAddTextClick", 0)
          );
        }
      });
  }

  /**
   * Only the superclass has bindings to clear, so reset just defers to it.
   */
  @Override public void reset(T target) {
    super.reset(target);

  }
}
