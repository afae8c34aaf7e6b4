/* Stand-in for com.jph.takephoto.app.TakePhotoActivity (TakePhoto 4.x), not served by the registry: a GeekActivity whose
   TakePhoto hands each picked picture to takeSuccess. */
package com.jph.takephoto.app;

import com.jph.takephoto.model.TResult;
import com.manggeek.android.geek.GeekActivity;

public class TakePhotoActivity extends GeekActivity {

    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this);
        }
        return takePhoto;
    }

    public void takeSuccess(TResult result) {
    }
}
