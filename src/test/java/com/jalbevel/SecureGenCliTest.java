/*
 * Tests SecureGenCli end to end by launching it in child JVMs whose finger file lives in a
 * per-test temporary folder. start launches a process and polls its port until the server accepts
 * a connection. request sends one JSON line and reads until the server closes the socket. The
 * enrolment list at a fixed home path is saved before all tests, deleted before each and restored
 * after all, so every test starts with nobody enrolled. Rewriting the finger file between requests
 * stands for a different finger on the reader.
 */
package com.jalbevel;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.google.gson.Gson;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the program as a child process, with the reader stand-in's finger file in a folder of its own. */
class SecureGenCliTest {
    static final Path LIST = Paths.get("/home/biouser/.fingers.dat");
    /**
     * Null means the list file did not exist, so putBackList deletes it rather than writing it
     * back.
     */
    static byte[] savedList;
    @TempDir
    Path dir;
    final List<Process> started = new ArrayList<>();

    @BeforeAll
    static void keepList() throws IOException {
        savedList = Files.exists(LIST) ? Files.readAllBytes(LIST) : null;
    }

    @AfterAll
    static void putBackList() throws IOException {
        if (savedList == null)
            Files.deleteIfExists(LIST);
        else
            Files.write(LIST, savedList);
    }

    @BeforeEach
    void noList() throws IOException {
        // Without this, ids enrolled by an earlier test would make enrol calls answer "already
        // exists".
        Files.deleteIfExists(LIST);
    }

    @AfterEach
    void stop() throws InterruptedException {
        // Waiting for exit ensures the old server is gone before the next start on port 8888 polls
        // it.
        for (Process p : started)
            p.destroyForcibly().waitFor();
        // Clearing also restarts the output file names at out0, which keeps them in step with the
        // processes still running.
        started.clear();
    }

    void finger(String content) throws IOException {
        // Equal content gives an equal template in the reader stub, so writing the same string
        // again is the same finger.
        Files.writeString(dir.resolve("finger"), content);
    }

    /** Starts the program and waits until its server listens on port; returns what it printed until then. */
    String start(int port, String finger, String... args) throws Exception {
        // After a mid-test stop() this name is reused, and redirectOutput truncates the file, so
        // it holds only the new process's output.
        Path out = dir.resolve("out" + started.size());
        // The child uses the same JVM and classpath, so the stub reader classes serve it. The name
        // "none" points at a file that is never created, so reads find no finger.
        List<String> cmd = new ArrayList<>(Arrays.asList(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Dsecugen.finger=" + dir.resolve(finger), "com.jalbevel.SecureGenCli"));
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).redirectOutput(out.toFile()).start();
        started.add(p);
        // Allows up to 300 tries 100 ms apart, about 30 s. The loop stops early if the process
        // exits, and then fail reports whatever it printed.
        for (int i = 0; i < 300 && p.isAlive(); i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                // Only output printed before the server listened is captured, so command-line
                // results must appear before that point.
                return Files.readString(out);
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
        fail("no server on " + port + ": " + Files.readString(out));
        // Unreachable because fail throws, but the compiler needs a return.
        return null;
    }

    String request(int port, String cmd, String empID, String ipAddr) throws IOException {
        try (Socket s = new Socket("127.0.0.1", port)) {
            s.setSoTimeout(30000);
            // Values are inserted without escaping, so they must not contain quotes or
            // backslashes.
            s.getOutputStream().write(("{\"cmd\":\"" + cmd + "\",\"empID\":\"" + empID + "\",\"ipAddr\":\"" + ipAddr + "\"}\n").getBytes(UTF_8));
            // readAllBytes returns only once the server closes the connection; the 30 s timeout
            // turns a hung server into an exception.
            return new String(s.getInputStream().readAllBytes(), UTF_8);
        }
    }

    @Test
    void serverEnrollRefusesExistingId() throws Exception {
        finger("A");
        start(8888, "finger");
        assertTrue(request(8888, "enroll", "1", "127.0.0.1").contains("\"result\":0"));
        assertTrue(request(8888, "enroll", "1", "127.0.0.1").contains("emp 1 already exists"));
    }

    @Test
    void serverVerifyNamesTheMatchingEmployeeOnly() throws Exception {
        finger("A");
        start(8888, "finger");
        request(8888, "enroll", "1", "127.0.0.1");
        finger("B");
        // An empty empID makes verify search every enrolled finger.
        assertTrue(request(8888, "verify", "", "127.0.0.1").contains("User Not Found"));
        finger("A");
        assertTrue(request(8888, "verify", "", "127.0.0.1").contains("\"result\":0,\"message\":\"\",\"emp\":\"1\""));
    }

    @Test
    void serverDeleteAndUnknownId() throws Exception {
        finger("A");
        start(8888, "finger");
        request(8888, "enroll", "1", "127.0.0.1");
        assertTrue(request(8888, "delete", "1", "").contains("emp 1 deleted successful"));
        assertTrue(request(8888, "delete", "1", "").contains("emp 1 not exists"));
    }

    @Test
    void serverListsEnrolledIds() throws Exception {
        finger("A");
        start(8888, "finger");
        request(8888, "enroll", "1", "127.0.0.1");
        request(8888, "enroll", "2", "127.0.0.1");
        // The exact format, including the trailing newline, is compared.
        assertEquals("[{\"empID\" : \"1\"} , {\"empID\" : \"2\"}]\n", request(8888, "list", "", ""));
    }

    @Test
    void remoteBioSendsTheTemplateOfThisReader() throws Exception {
        finger("A");
        start(8888, "finger");
        String reply = request(8888, "remote_bio", "", "");
        // Only the first line of the reply is parsed as EmpData.
        EmpData sent = new Gson().fromJson(reply.substring(0, reply.indexOf('\n')), EmpData.class);
        assertNotNull(sent.getSG400minutiaeBuffer());
        assertNotNull(sent.getB64S400minutiaeBuffer());
    }

    @Test
    void enrolledListSurvivesRestartAndIsListed() throws Exception {
        finger("A");
        start(8888, "finger");
        request(8888, "enroll", "1", "127.0.0.1");
        // Killing the server here forces the restarted process to read the enrolment from the list
        // file.
        stop();
        assertTrue(start(8888, "finger", "-list").contains("{[empID : \"1\" , ]}"));
    }

    @Test
    void commandLineEnrollKeepsNameInListFileAndRefusesExistingId() throws Exception {
        finger("A");
        // The message text, spelling included, must match what the program prints.
        assertTrue(start(8888, "finger", "-enroll", "5", "-name", "Dana").contains("empID 5 Enrolled sucsessful"));
        stop();
        assertTrue(Files.readString(LIST).contains("\"emp_id\":\"5\",\"emp_name\":\"Dana\""));
        // Note the two spaces before "already".
        assertTrue(start(8888, "finger", "-enroll", "5", "-name", "Dana").contains("emp 5  already exists"));
    }

    @Test
    void commandLineVerify() throws Exception {
        finger("A");
        start(8888, "finger", "-enroll", "5");
        stop();
        assertTrue(start(8888, "finger", "-verify").contains("{result :0 , emp : \"5\"}"));
        stop();
        long begin = System.currentTimeMillis();
        // With no finger file, the stub waits out its whole timeout. Finishing in under 8 s
        // therefore shows that -t 300 reaches the reader.
        assertTrue(start(8888, "none", "-verify", "-t", "300").contains("No finger print read to verify"));
        assertTrue(System.currentTimeMillis() - begin < 8000, "-t is not the reader's timeout");
    }

    @Test
    void commandLineDeleteAndUnknownId() throws Exception {
        finger("A");
        start(8888, "finger", "-enroll", "5");
        stop();
        assertTrue(start(8888, "finger", "-delete", "5").contains("empID 5 deleted successful"));
        stop();
        assertTrue(start(8888, "finger", "-delete", "5").contains("empID 5 not exists"));
    }

    // the instance on 8888 at localhost lends its reader; the asking one, on -p 8899, has no finger of its own
    @Test
    void commandLineTakesFingerFromHostAddress() throws Exception {
        finger("A");
        start(8888, "finger");
        // 8899 is given twice: once to start for polling and once as -p to the program.
        String out = start(8899, "none", "-p", "8899", "-h", "localhost", "-enroll", "3", "-name", "Eve", "-verify");
        assertTrue(out.contains("empID 3 Enrolled sucsessful"));
        assertTrue(out.contains("{result :0 , emp : \"3\"}"));
    }

    @Test
    void serverTakesFingerFromIpAddr() throws Exception {
        finger("A");
        start(8888, "finger");
        start(8899, "none", "-p", "8899");
        // The ipAddr field names the host whose reader supplies the finger.
        assertTrue(request(8899, "enroll", "4", "localhost").contains("emp 4 Enrolled sucsessful"));
        assertTrue(request(8899, "verify", "", "localhost").contains("\"emp\":\"4\""));
    }
}
