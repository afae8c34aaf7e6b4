/* Stand-in for com.jph.takephoto.model.TakePhotoOptions (TakePhoto 4.x), not served by the registry. */
package com.jph.takephoto.model;

public class TakePhotoOptions {

    private boolean correctImage;

    /** Whether a picture is turned upright by its EXIF orientation. */
    public boolean isCorrectImage() {
        return correctImage;
    }

    public static class Builder {

        private final TakePhotoOptions options = new TakePhotoOptions();

        /** The library's own gallery screen or the system's: there is neither here. */
        public Builder setWithOwnGallery(boolean withOwnGallery) {
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
