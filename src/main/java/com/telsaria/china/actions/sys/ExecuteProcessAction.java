/*
 * Starts the command and reads every output line until the stream ends, then waits for the exit
 * code. The exit code is only logged, so a nonzero exit still returns the collected output.
 */
package com.telsaria.china.actions.sys;

import com.telsaria.china.actions.Action;
import com.telsaria.china.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

/**
 * Runs a command and gives its output (stdout and stderr together), or null when it could not be
 * run.
 */
public class ExecuteProcessAction extends Action<String> {

    protected Logger logger;

    private final String[] command;

    public ExecuteProcessAction(String... command) {
        this.command = command;
    }

    @Override
    protected String execute() {
        logger.d("execute %s", Arrays.toString(command));
        try {
            // Merging stderr lets one reader drain both streams, so the process cannot stall on a
            // full stderr pipe while stdout is being read.
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            StringBuilder output = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Each line gets '\n', so output "a\r\nb" becomes "a\nb\n"; a command with no
                    // output gives "".
                    output.append(line).append('\n');
                }
            } finally {
                reader.close();
            }
            int exitCode = process.waitFor();
            logger.d("%s exited with %d", command[0], exitCode);
            return output.toString();
        } catch (IOException e) {
            logger.w("can't execute %s: %s", Arrays.toString(command), e.getMessage());
            return null;
        } catch (InterruptedException e) {
            // Restoring the interrupt flag lets ActionExecutor see isInterrupted after execute
            // returns and drop the callback.
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
