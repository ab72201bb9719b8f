/*
 * Holds one page's image description and object links; the defaults describe an 8-bit RGB image
 * compressed with DCTDecode.
 */
package com.belnetra.printreportmanager;

class PDFDataInfo
{
    String imageName = "Image1";

    int dataSize = 0;

    int imgWidth = 0;

    int imgHeight = 0;

    /**
     * Object number of the page's content stream, set by writePageInfo.
     */
    int contentInfo = 0;

    int parentInfo = 0;

    int imgReference = 0;

    String procSet = "ImageC";

    String filterName = "DCTDecode";

    String subType = "Image";

    String colorSpace = "DeviceRGB";

    int bitsPerComponent = 8;

}
