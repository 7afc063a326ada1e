// Stand-in for the reader SDK's device information: only the fields that SecureGenCli reads.
package SecuGen.FDxSDKPro.jni;

public class SGDeviceInfoParam {
    public int imageWidth;
    public int imageHeight;
}
