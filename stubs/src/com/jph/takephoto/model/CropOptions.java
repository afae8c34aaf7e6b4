/* Stand-in for com.jph.takephoto.model.CropOptions (TakePhoto 4.x), not served by the registry: the size a picture is cropped to. */
package com.jph.takephoto.model;

public class CropOptions {

    private int outputX, outputY;

    public int getOutputX() {
        return outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public static class Builder {

        private final CropOptions options = new CropOptions();

        public Builder setOutputX(int outputX) {
            options.outputX = outputX;
            return this;
        }

        public Builder setOutputY(int outputY) {
            options.outputY = outputY;
            return this;
        }

        /** The library's own crop screen or the system's: there is neither here. */
        public Builder setWithOwnCrop(boolean withOwnCrop) {
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
