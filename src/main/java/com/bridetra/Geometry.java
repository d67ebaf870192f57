package com.bridetra;

///
/// A Geometry object defines points grouped into contours.
///
public class Geometry
{
    public Geometry(int aPointHint)
    {
        // The native object is created here and released in finalize, so its lifetime follows this
        // Java object.
        construct(aPointHint);
    }

    // Releases the native geometry object.
    @Override
    protected void finalize()
    {
        destroy();
    }

    ///
    /// Start a new contour. Coordinates after this will add to this contour.
    //
    public native int beginContour();

    ///
    /// Append a point in degrees longitude, latitude to this geometry.
    //
    public native int appendPoint(double aPoint0, double aPoint1);

    private native void construct(int aPointHint);

    private native void destroy();

    /**
     * Only native code uses this handle.
     */
    private long iGeometryRef; /**< Reference to the wrapped native geometry object */
}
