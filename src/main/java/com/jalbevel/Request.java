/*
 * Carries one JSON request line for the server loop: a command that is matched by substring, the
 * employee id it acts on, and the address whose reader should capture the finger.
 */
package com.jalbevel;

public class Request {
    private String cmd ;
    private String empID ;
    private String ipAddr;

    public Request ()

    {

    }

    public Request(String cmd, String empID, String ipAddr) {
        this.cmd = cmd;
        this.empID = empID;
        this.ipAddr = ipAddr;
    }



    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getEmpID() {
        return empID;
    }

    public void setEmpID(String empID) {
        this.empID = empID;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }
}
