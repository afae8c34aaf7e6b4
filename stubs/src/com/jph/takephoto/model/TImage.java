/* Stand-in for com.jph.takephoto.model.TImage (TakePhoto 4.x), not served by the registry: a picked picture. */
package com.jph.takephoto.model;

public class TImage {

    private final String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
