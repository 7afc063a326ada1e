/*
 * Holds one reply's result code, message and employee id; it has setters but no getters.
 */
package com.jalbevel;

public class Response {
    private int result ;
    private String message ;
    private String emp;

    public Response ()

    {

    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setEmp(String emp) {
        this.emp = emp;
    }
}
