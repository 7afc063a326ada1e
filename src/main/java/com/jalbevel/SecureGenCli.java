/*
 * Runs a fingerprint enrolment and identification service on a SecuGen reader through the JSGFPLib
 * JNI wrapper, and keeps every enrolled employee in one JSON file. main opens the device, loads
 * the file into an in-memory list, performs any one-shot command-line actions, and then serves
 * single-line JSON requests on a TCP port forever. Captures become minutiae templates through
 * getImage and createTemplate. Enrolment stores each template Base64-encoded, and identification
 * decodes every stored template and matches it against the new one. When a request names another
 * host, that host's own instance is asked through a remote_bio request to capture a finger and
 * return its template, and the shared list is rewritten to disk after each served request.
 */
package com.jalbevel;

import SecuGen.FDxSDKPro.jni.JSGFPLib;
import SecuGen.FDxSDKPro.jni.SGDeviceInfoParam;
import SecuGen.FDxSDKPro.jni.SGFingerInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.Reader;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class SecureGenCli {

    /**
     * @param args the command line arguments
     * @throws org.apache.commons.cli.ParseException
     * @throws java.io.IOException
     */
    public static void main(String[] args) throws ParseException, IOException, ClassNotFoundException {

        Gson gson = new Gson();
        List<EmpData> empList = new ArrayList<>();
        Options options = new Options();
        // Long options such as -enroll take their value after a single dash. -h names the host
        // whose instance does the capture in place of the local reader; it is not a help flag.
        options.addOption("enroll", true, "Enroll  <Employe ID> as argument ");
        options.addOption("name", true, "Enter Employe Name");
        options.addOption("verify", false, "Verify finger print");
        options.addOption("delete", true, "Delete finger print of <Employe ID> as arument");
        options.addOption("list", false, "Show list of eployers");
        options.addOption("h", "hostaddress", true, "Set Host address Biometric connected to");
        options.addOption("p", "port", true, " <Port> as argument Work as server connected to BIO device ");
        options.addOption("t", "timeout", true, "Set maximum time to read from Biometric device");

        CommandLineParser parser = new DefaultParser();
        CommandLine line = parser.parse(options, args);
        // The library and the device info are opened before any action, even list or delete,
        // because deviceInfo sets the size of every capture buffer.
        JSGFPLib sgfplib = initBioLib();
        SGDeviceInfoParam deviceInfo = GetDeviceInfo(sgfplib);

        // A non-numeric -t value makes parseInt throw here, which ends the program after the
        // device is already open.
        int timeout = Integer.parseInt(line.getOptionValue("t", "10000"));
        int image_quality = 50;

        //Detect stored EmpData 
        String fingerflName = "/home/biouser/.fingers.dat";
        File empfingers = new File(fingerflName);
        // A missing or empty file leaves empList as the empty ArrayList, so the adds and deletes
        // that follow always work on a mutable list.
        if (empfingers.exists() && empfingers.length() > 0) {
            Reader reader = new FileReader(fingerflName);
            empList = gson.fromJson(reader, new TypeToken<List<EmpData>>() {
            }.getType());
            reader.close();

        }
        // enroll the empEmployees finger
        if (line.hasOption("enroll") && !line.getOptionValue("enroll").isEmpty()) {

            String empID = line.getOptionValue("enroll");
            // Duplicate ids are refused before any capture, because enrollEmp appends without
            // checking.
            if (existEmpData(empID, empList)) {
                System.out.println("{result : 1 , message: emp " + empID + "  already exists}");
            } else {    //getFingerPrint
                // The capture runs first, so a failed read reaches enrollEmp as null and nothing
                // is added.
                empList = enrollEmp(sgfplib, deviceInfo, empID, empList, 
                                     getFingerPrint(sgfplib, deviceInfo, timeout, image_quality, line.getOptionValue("h")),
                                     line.getOptionValue("name", ""));

            }
        }

        //delete Emp by number
        if (line.hasOption("delete") && !line.getOptionValue("delete").isEmpty()) {
            // Deletion runs after enrolment, so enrolling and deleting the same id in one call
            // leaves that id absent.
            deleteEmpData(line.getOptionValue("delete"), empList);
        }

        //Show list
        if (line.hasOption("list")) {
            listEmpData(empList);
        }

        // Verification from the command line only prints: findEmpByFinger writes the result line
        // itself.
        if (line.hasOption("verify")) {
            EmpData empdata = new EmpData();
            empdata.setEmp_name("");
            empdata.setSG400minutiaeBuffer(getFingerPrint(sgfplib, deviceInfo, timeout, image_quality, line.getOptionValue("h")));
            if (empdata.getSG400minutiaeBuffer() == null) {
                System.out.println("{result : 1 , message:  No finger print read to verify }");
            } else {
                empdata.setEmp_id(findEmpByFinger(sgfplib, empdata, empList));
                //MatchByFinger
            }
        }

        // Only list-changing flags persist the list, so list and verify alone leave the file as it
        // was.
        if (line.hasOption("enroll") || line.hasOption("delete")) {
            writeEmpList(gson, empList, fingerflName);
        }

        // After the command-line actions the process always enters the server, so main never
        // returns normally. -p defaults to 8888, which is also the fixed port that
        // clientGetFingerPrint dials on peers.
        ServerSocket serverSocket = new ServerSocket(Integer.parseInt(line.getOptionValue("p", "8888")));

        EmpData empdata;
        Socket socket = null;
        BufferedWriter serverOut = null;
        BufferedReader serverIn;
        Response resp = new Response();
        String input = "";
        // Connections are served one at a time. Each one reads a single request line, may block on
        // a capture, answers, and is closed in finally before the next accept.
        while (true) { //accept connections
            try {
                socket = serverSocket.accept();
                serverIn = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                serverOut = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
                input = serverIn.readLine();
                System.out.println(input);
                // A peer that closes without sending a line, or sends malformed JSON, causes an
                // exception that the catch below answers with an error response.
                Request req = gson.fromJson(input, Request.class);
                empdata = new EmpData();

                // One Response object is reused for every connection, so all three fields are
                // reset on each pass.
                resp.setEmp("");
                resp.setMessage("");
                resp.setResult(0);
                // This check stands apart from the chain below. remote_bio contains none of the
                // later keywords, so after the EmpData line it still falls through to the Response
                // write at the end.
                if (req.getCmd().contains("remote_bio")) {
                    // This is the peer side of clientGetFingerPrint. It captures locally and
                    // returns the record as one newline-ended JSON line, filling the Base64 copy
                    // only when the capture succeeded.
                    empdata.setSG400minutiaeBuffer(getFingerPrint(sgfplib, deviceInfo, timeout, image_quality));
                    if (empdata.getSG400minutiaeBuffer() != null)
                        empdata.setB64S400minutiaeBuffer(b64Encode(empdata.getSG400minutiaeBuffer()));

                    System.out.println(gson.toJson(empdata, EmpData.class));
                    serverOut.write(gson.toJson(empdata, EmpData.class) + "\n");
                    serverOut.flush();
                }
                if (req.getCmd().contains("verify")) {

                    empdata.setEmp_name("");
                    if (!req.getIpAddr().contains("127.0.0.1"))    //accessed from remote host
                        empdata = clientGetFingerPrint(req.getIpAddr(), 8888);  //get fingerPrint from the IP 
                    else                //localhost
                        empdata.setSG400minutiaeBuffer(getFingerPrint(sgfplib, deviceInfo, timeout, image_quality));

                    // A null buffer is how both local and remote capture report failure, including
                    // a peer that cannot be reached.
                    if (empdata.getSG400minutiaeBuffer() == null) {
                        resp.setResult(1);
                        resp.setMessage("No finger print read to verify");
                        System.out.println("{result : 1 , message:  No finger print read to verify }");
                    } else {
                        empdata.setEmp_id(findEmpByFinger(sgfplib, empdata, empList));
                        if (empdata.getEmp_id() != "") {
                            resp.setResult(0);
                            resp.setEmp(empdata.getEmp_id());
                        } else {
                            resp.setResult(1);
                            resp.setMessage("User Not Found ");
                            resp.setEmp(empdata.getEmp_id());
                        }
                        //MatchByFinger
                    }
                } else if (req.getCmd().contains("enroll")) {
                    String empID = req.getEmpID();
                    // An existing id is answered at once. continue skips the file rewrite, and the
                    // finally block still closes the socket.
                    if (existEmpData(empID, empList)) {
                        resp.setResult(1);
                        resp.setMessage("emp " + req.getEmpID() + " already exists");
                        System.out.println("{result : 1 , message: emp " + empID + "  already exists}");
                        serverOut.write(gson.toJson(resp));
                        serverOut.flush();
                        continue;
                    } else {  //getFingerPrint
                        if (!req.getIpAddr().contains("127.0.0.1"))    //accessed from remote host
                            empdata = clientGetFingerPrint(req.getIpAddr(), 8888);  //get fingerPrint from the IP 
                        else                //localhost
                            empdata.setSG400minutiaeBuffer(getFingerPrint(sgfplib, deviceInfo,
                                     timeout, image_quality));

                        if (empdata.getSG400minutiaeBuffer() == null) {
                            resp.setResult(1);
                            resp.setMessage("No finger print read to verify");
                            System.out.println("{result : 1 , message:  No finger print read to verify }");
                        } else {
                            // Enrolment over the socket stores an empty name, whereas the
                            // command-line path takes -name.
                            empList = enrollEmp(sgfplib, deviceInfo, empID, empList, 
                                     empdata.getSG400minutiaeBuffer(), "");
                            resp.setResult(0);
                            resp.setMessage("emp " + req.getEmpID() + " Enrolled sucsessful");
                        }

                    }

                } else if (req.getCmd().contains("delete")) {
                    // Every entry with this id is removed, so any duplicates all go in one
                    // request.
                    if (deleteEmpData(req.getEmpID(), empList)) {
                        resp.setResult(0);
                        resp.setMessage(" emp " + req.getEmpID() + " deleted successful");
                    } else {
                        resp.setResult(1);
                        resp.setMessage(" emp " + req.getEmpID() + " not exists ");
                    }
                } else if (req.getCmd().contains("list")) {
                    // The reply is built by hand so that only ids are sent. For ids 1 and 2 it is
                    // [{"empID" : "1"} , {"empID" : "2"}] plus a newline; the separator is added
                    // once anything follows the opening bracket.
                    String strEmpList = "[" ;
                    for (EmpData empData : empList) {
                        strEmpList+=(strEmpList.length() > 1 ? " , " : "") + "{\"empID\" : \"" + empData.getEmp_id() + "\"}" ;
                    }
                     strEmpList += "]\n";
                    serverOut.write(strEmpList);
                    serverOut.flush();
                    continue;
                }
                // Every path that reaches here sends the Response JSON without a trailing newline
                // and then rewrites the whole file. A verify therefore also saves the decoded
                // buffers that findEmpByFinger stored on the entries.
                serverOut.write(gson.toJson(resp));
                serverOut.flush();
                writeEmpList(gson, empList, fingerflName);

            } catch (IOException ie) {
                System.out.println("Cannot open socket");
            } catch (Exception ex) {
                resp.setResult(1);
                resp.setMessage("Error in input " + input);
                try {
                    serverOut.write(gson.toJson(resp));
                    serverOut.flush();
                } catch (IOException ie) {
                    System.out.println("Cannot open socket");
                }
            } finally {
                if (socket != null)
                    socket.close();
            }
        }
    }

    /**
     * Overwrites the file with the full list each time. A write failure is only printed, so the
     * in-memory list stays the sole current copy until a later write succeeds.
     */
    private static void writeEmpList(Gson gson, List<EmpData> empList, String fingerflName) {
        try (Writer writer = new FileWriter(fingerflName)) {
            gson.toJson(empList, writer);
        } catch (IOException ie) {
            System.out.println("Cannot open file");
        }
    }

    /**
     * Scans the stored list in order and returns the id of the first entry whose template matches
     * the capture, or the empty string when none does. On every scan, each entry's Base64 text is
     * decoded into its byte field, so entries loaded from the file need no other preparation.
     */
    private static String findEmpByFinger(JSGFPLib sgfplib, EmpData emptorec, List<EmpData> empList) {
        for (EmpData empData : empList) {
            empData.setSG400minutiaeBuffer(b64Decode(empData.getB64S400minutiaeBuffer()));
            if (testMinutiaeMatch(sgfplib, emptorec.getSG400minutiaeBuffer(), empData.getSG400minutiaeBuffer())) {
                System.out.println("{result :0 , emp : \"" + empData.getEmp_id() + "\"}");
                return empData.getEmp_id();
            }
        }
        System.out.println("{result : 1  , emp : \"" + emptorec.getEmp_id() + "\"}");
        return "";
    }

    /**
     * Captures from the local reader and turns the image into a template, returning null when no
     * image was read. getMaxTemplateSize runs before createTemplate so that the template format is
     * set and the buffer is sized for it.
     */
    private static byte[] getFingerPrint(JSGFPLib sgfplib, SGDeviceInfoParam deviceInfo,
             int timeout, int image_quality)
    {
        byte[] imageBuffer1 = getImage(sgfplib, deviceInfo, timeout, image_quality);
        if (imageBuffer1 == null)
            return imageBuffer1;
        getImageQuality(sgfplib, deviceInfo, imageBuffer1);
        //Create temp
        int[] maxTemplateSize = getMaxTemplateSize(sgfplib);
        byte[] SG400minutiaeBuffer1 = new byte[maxTemplateSize[0]];
        try {
            SG400minutiaeBuffer1 = createTemplate(sgfplib, getFingerInfo(), imageBuffer1, maxTemplateSize);
        } catch (IOException ex) {
        }
        return SG400minutiaeBuffer1;
    }

    //read the finger from the reader of hostAddress when given, else from this host's reader
    private static byte[] getFingerPrint(JSGFPLib sgfplib, SGDeviceInfoParam deviceInfo,
             int timeout, int image_quality, String hostAddress)
    {
        // Remote reads always dial port 8888 and ignore timeout and image_quality. The result is
        // null when the peer cannot be reached or read no finger.
        if (hostAddress != null)
            return clientGetFingerPrint(hostAddress, 8888).getSG400minutiaeBuffer();
        return getFingerPrint(sgfplib, deviceInfo, timeout, image_quality);
    }

    //init Biometric device
    private static JSGFPLib initBioLib() {
        // Errors while loading or opening the device are printed but never stop startup; the
        // library object is returned in every case.
        JSGFPLib sgfplib = new JSGFPLib();

        if (sgfplib == null || sgfplib.jniLoadStatus == 201L) {
            System.out.println("An error occurred while loading JSGFPLIB.DLL JNI Wrapper");

        }

        long err = sgfplib.Init(255L);
        // The status tested is whatever GetLastError reports after Init, not the value Init
        // returned.
        err = sgfplib.GetLastError();
        if (err != 0L) {
            System.out.println("{result   : " + err + " , message : \" No bitmetric Device detected\" }");

        }

        int[] extractorVersion = new int[1];
        int[] matcherVersion = new int[1];

        err = sgfplib.GetMinexVersion(extractorVersion, matcherVersion);
        // As with Init, the open step is checked through GetLastError rather than through its own
        // return value.
        err = sgfplib.OpenDevice(957L);

        err = sgfplib.GetLastError();

        if (err != 0L) {
            System.out.println("{result   : " + err + " , message : \" Open device error\" }");

        }

        return sgfplib;
    }

    /**
     * Captures one image into a buffer of imageHeight times imageWidth bytes, with the LED lit
     * only for the read. It returns null on any nonzero status from GetImageEx, and the LED is
     * switched off on both branches.
     */
    private static byte[] getImage(JSGFPLib sgfplib, SGDeviceInfoParam deviceInfo, int timeout, int image_quality) {

        int[] quality = new int[1];
        //get buffer
        byte[] imageBuffer1 = new byte[deviceInfo.imageHeight * deviceInfo.imageWidth];
        // get the image form the reader
        long err = sgfplib.SetLedOn(true);
        err = sgfplib.GetImageEx(imageBuffer1, timeout, 0L, image_quality);
        if (err != 0L) {
            err = sgfplib.SetLedOn(false);
            imageBuffer1 = null;

        } else {
            err = sgfplib.GetImageQuality(deviceInfo.imageWidth, deviceInfo.imageHeight, imageBuffer1, quality);
            err = sgfplib.SetLedOn(false);

        }
        return imageBuffer1;
    }

    /**
     * Linear scan by exact, case-sensitive id; the first equal entry ends it.
     */
    private static boolean existEmpData(String empID, List<EmpData> empList) {
        for (EmpData empData : empList) {
            if (empData.getEmp_id().equals(empID)) {
                return true;

            }
        }
        return false;
    }

    /**
     * Every id is followed by a separator, including the last, so ids A and B print as {[empID :
     * "A" , empID : "B" , ]}.
     */
    private static void listEmpData(List<EmpData> empList) {

        System.out.print("{[");

        for (EmpData empData : empList) {
            System.out.print("empID : \"" + empData.getEmp_id() + "\" , ");
        }

        System.out.println("]}");
    }

    /**
     * Removes every entry with the given id through the iterator, which lets it delete while
     * walking the list without a ConcurrentModificationException. It prints one line per removal
     * and returns true if anything was removed; the change stays in memory until the caller writes
     * the list out.
     */
    private static boolean deleteEmpData(String empID, List<EmpData> empList) {
        boolean isExist = false;
        Iterator<EmpData> itr = empList.iterator();
        while (itr.hasNext()) {
            EmpData empData = itr.next();
            if (empData.getEmp_id().equals(empID)) {
                itr.remove();
                System.out.println("{result : 0, message: \" empID " + empID + " deleted successful\" }");
                isExist = true;

            }
        }
        if (!isExist) {
            System.out.println("{result : 1, message:  \" empID " + empID + " not exists \"}");

        }
        return isExist;

    }

//minia test
    private static boolean testMinutiaeMatch(JSGFPLib sgfplib, byte[] SG400minutiaeBuffer1, byte[] SG400minutiaeBuffer2) {

        // The same template format value as getMaxTemplateSize is set before comparing, and 5 is
        // passed as MatchTemplate's third argument. matched starts as false, so a call that never
        // sets it reads as no match.
        boolean[] matched = new boolean[1];
        int[] score = new int[1];
        matched[0] = false;
        score[0] = 0;

        long err = sgfplib.SetTemplateFormat((short) 512);
        err = sgfplib.MatchTemplate(SG400minutiaeBuffer1, SG400minutiaeBuffer2, 5L, matched);
        err = sgfplib.GetMatchingScore(SG400minutiaeBuffer1, SG400minutiaeBuffer2, score);

        return matched[0];

    }

    /**
     * Fills deviceInfo from the device that initBioLib opened. Its imageWidth and imageHeight size
     * every capture buffer afterwards.
     */
    private static SGDeviceInfoParam GetDeviceInfo(JSGFPLib sgfplib) {
        SGDeviceInfoParam deviceInfo = new SGDeviceInfoParam();
        long dwRet = sgfplib.GetDeviceInfo(deviceInfo);
        return deviceInfo;
    }

    /**
     * FingerNumber also names the dump file in createTemplate, giving 7.sg400. ImageQuality is
     * always 0 because it is read from a fresh array.
     */
    private static SGFingerInfo getFingerInfo() {
        SGFingerInfo fingerInfo = new SGFingerInfo();
        int[] quality = new int[1];
        fingerInfo.FingerNumber = 7;
        fingerInfo.ImageQuality = quality[0];
        fingerInfo.ImpressionType = 0;
        fingerInfo.ViewNumber = 1;
        return fingerInfo;
    }

    /**
     * Returned as a one-element array so that callers size their template buffers from maxSize[0].
     */
    private static int[] getMaxTemplateSize(JSGFPLib sgfplib) {
        int[] maxSize = new int[1];

        long err = sgfplib.SetTemplateFormat((short) 512);
        err = sgfplib.GetMaxTemplateSize(maxSize);
        return maxSize;

    }

    /**
     * Builds the template into a buffer of maxSize[0] bytes. When the size query succeeds, it also
     * writes the first size[0] bytes to a file in the working directory named from FingerNumber,
     * replacing the previous dump. The returned array keeps the full maxSize[0] length rather than
     * the trimmed size.
     */
    private static byte[] createTemplate(JSGFPLib sgfplib, SGFingerInfo fingerInfo, byte[] imageBuffer1, int[] maxSize) throws IOException {
        FileOutputStream fout = null;
        PrintStream fp = null;
        int[] size = new int[1];
        byte[] SG400minutiaeBuffer1 = new byte[maxSize[0]];

        long err = sgfplib.CreateTemplate(fingerInfo, imageBuffer1, SG400minutiaeBuffer1);
        err = sgfplib.GetTemplateSize(SG400minutiaeBuffer1, size);
        if (err == 0L) {
            try {
                fout = new FileOutputStream(fingerInfo.FingerNumber + ".sg400");
                fp = new PrintStream(fout);
                fp.write(SG400minutiaeBuffer1, 0, size[0]);
                fout.close();
                fp.close();
            } catch (FileNotFoundException ex) {
                Logger.getLogger(SecureGenCli.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return SG400minutiaeBuffer1;
    }

    private static int[] getImageQuality(JSGFPLib sgfplib, SGDeviceInfoParam deviceInfo, byte[] imageBuffer1) {
        int[] quality = new int[1];
        long err = sgfplib.GetImageQuality(deviceInfo.imageWidth, deviceInfo.imageHeight, imageBuffer1, quality);
        return quality;
    }

    private static void listenServer() throws IOException {
    }

    /**
     * Appends a new record that holds only the Base64 form of the template plus the given name,
     * changing empList in place and returning the same list. A null template adds nothing and only
     * prints a failure.
     */
    private static List<EmpData> enrollEmp(JSGFPLib sgfplib, SGDeviceInfoParam deviceInfo,
             String empId, List<EmpData> empList, byte[] minutiae, String empName) {

        EmpData empdata = new EmpData();
        empdata.setEmp_id(empId);
        empdata.setEmp_name(empName);
        if (minutiae == null) {

            System.out.println("{result : 1 , message: empID " + empId + " No finger print readed}");
        } else {
            empdata.setB64S400minutiaeBuffer(b64Encode(minutiae));
            empList.add(empdata);
            System.out.println("{result : 0 , message: empID " + empId + " Enrolled sucsessful}");
        }
        return empList;
    }

    /**
     * Standard Base64 with padding: a 400-byte template becomes 536 characters, that is 134 groups
     * of 4.
     */
    private static String b64Encode(byte[] fprint) {
        return Base64.getEncoder().encodeToString(fprint);
    }

    /**
     * Inverse of b64Encode; malformed text makes it throw IllegalArgumentException.
     */
    private static byte[] b64Decode(String fprint) {
        return Base64.getDecoder().decode(fprint);
    }

    /**
     * Asks the instance at ipAddr:port to capture a finger by sending one remote_bio request line,
     * then reads back one line of EmpData JSON. Gson leaves out the unset empID and ipAddr, so the
     * line carries only the command. Because of the return in the outer finally, callers always
     * get an EmpData, an empty one with a null buffer when connecting, reading or parsing fails.
     */
    private static EmpData clientGetFingerPrint(String ipAddr, int port) {
        Socket client = null;
        BufferedReader clientIn;
        BufferedWriter clientOut;
        EmpData empData = new EmpData();
        Request req = new Request();

        try {
            try {
                client = new Socket(ipAddr, port);
                client.setTcpNoDelay(true);
                client.setSoTimeout(10000);          //in case of problems at socket ends
                clientIn = new BufferedReader(new InputStreamReader(client.getInputStream()));
                clientOut = new BufferedWriter(new OutputStreamWriter(client.getOutputStream()));

                req.setCmd("remote_bio");
                Gson gson = new Gson();
                String tmp = gson.toJson(req, Request.class);

                clientOut.write(tmp + "\n");
                clientOut.flush();
                System.out.println(tmp);
                // Only the first line is read; the Response JSON that the peer writes after it is
                // dropped when the socket closes.
                String input = clientIn.readLine();
                if (input != null)
                    empData = gson.fromJson(input, EmpData.class);

                clientOut.close();
                clientIn.close();
                client.close();
                return empData;
            } catch (IOException ie) {
                System.out.println("Cannot open socket connection to BioMetric Server");
            } finally {
                if (client != null)
                    client.close();
            }
        } finally {
            return empData;
        }
    }

}
