/*
 * Holds one enrolled employee record: an id, a name, and a fingerprint template kept both as raw
 * bytes and as a Base64 string. Gson reads and writes whole lists of these to the stored fingers
 * file, and sends single records as JSON lines over sockets.
 */
package com.jalbevel;

import java.io.Serializable;

public class EmpData   implements Serializable {
    static final long serialVersionUID = 1L;
    private String emp_id;
    private String emp_name;

    /**
     * Raw template bytes. When Gson serializes a record, this field appears as a JSON number array
     * next to the Base64 copy.
     */
    private byte [] SG400minutiaeBuffer;
    private String b64S400minutiaeBuffer;


    public  EmpData(String emp_id ,String emp_name, byte [] SG400minutiaeBuffer , String b64S400minutiaeBuffer )
        {
            this.emp_id=emp_id;
            this.emp_name=emp_name;
            this.SG400minutiaeBuffer=SG400minutiaeBuffer;
            this.b64S400minutiaeBuffer = b64S400minutiaeBuffer;
        }
    EmpData(){
    }
    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public String getEmp_name() {
        return emp_name;
    }

    public void setEmp_name(String emp_name) {
        this.emp_name = emp_name;
    }

    public byte[] getSG400minutiaeBuffer() {
        return SG400minutiaeBuffer;
    }

    public void setSG400minutiaeBuffer(byte[] SG400minutiaeBuffer) {
        this.SG400minutiaeBuffer = SG400minutiaeBuffer;
    }

    public String getB64S400minutiaeBuffer() {
        return b64S400minutiaeBuffer;
    }

    public void setB64S400minutiaeBuffer(String b64S400minutiaeBuffer) {
        this.b64S400minutiaeBuffer = b64S400minutiaeBuffer;
    }
}
