/*
 * Runs a one-line Java statement through a BeanShell interpreter, which prints to standard output;
 * on an evaluation error only the stack trace is printed.
 */
package com.weldevex.dsrw.util;

import bsh.EvalError;
import bsh.Interpreter;

public class QuartzTest {
    public static void main(String[] args) {
        Interpreter interpreter = new Interpreter();
        try {
            String script = "System.out.println(\"111\");";
            interpreter.eval(script);
        } catch (EvalError e) {
            e.printStackTrace();
        }
    }
}
