/*
 * Connects PhotoChangeActivity's four view fields to its inflated layout through ButterKnife. bind
 * first lets the BaseActivity binder handle inherited views and then looks up each view by id and
 * casts it to its field type. unbind undoes this, first in the superclass and then here.
 */
package com.evdeto.ui.module.center;

import android.view.View;

import butterknife.ButterKnife;

import com.evdeto.ui.base.BaseActivity$$ViewBinder;
import com.buluolive.live.R;

public class PhotoChangeActivity$$ViewBinder<T extends PhotoChangeActivity> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws when the id is missing from the layout; the quoted field name is
        // used in that error message.
        view = finder.findRequiredView(source, R.id.sdv_photo, "field 'sdvPhoto'");
        target.sdvPhoto = finder.castView(view, R.id.sdv_photo, "field 'sdvPhoto'");
        view = finder.findRequiredView(source, R.id.btn_take_photo, "field 'btnTakePhoto'");
        target.btnTakePhoto = finder.castView(view, R.id.btn_take_photo, "field 'btnTakePhoto'");
        view = finder.findRequiredView(source, R.id.btn_take_album, "field 'btnTakeAlbum'");
        target.btnTakeAlbum = finder.castView(view, R.id.btn_take_album, "field 'btnTakeAlbum'");
        view = finder.findRequiredView(source, R.id.ib_quit, "field 'ibQuit'");
        target.ibQuit = finder.castView(view, R.id.ib_quit, "field 'ibQuit'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Clearing the fields releases the view references held by the activity after unbinding.
        target.sdvPhoto = null;
        target.btnTakePhoto = null;
        target.btnTakeAlbum = null;
        target.ibQuit = null;
    }
}
