/* Stand-in for com.jph.takephoto.model.TResult (TakePhoto 4.x), not served by the registry. */
package com.jph.takephoto.model;

public class TResult {

    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
