// Stand-in for the reader SDK's finger description: only the fields that SecureGenCli sets.
package SecuGen.FDxSDKPro.jni;

public class SGFingerInfo {
    public int FingerNumber;
    public int ImageQuality;
    public int ImpressionType;
    public int ViewNumber;
}
