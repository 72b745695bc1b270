/*
 * Swaps the job's instruction list for a copy of the given list in a single step.
 */
package com.telsaria.sherlock.mobile.client.actions.context;

import com.telsaria.china.actions.Action;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.orm.entity.SpecialInstruction;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces the job's special instructions with the given ones.
 */
public class AddSpecialInstructionListAction extends Action<Void> {

    private JobContext job;
    private List<SpecialInstruction> instructions;

    public AddSpecialInstructionListAction(JobContext job, List<SpecialInstruction> instructions) {
        this.job = job;
        this.instructions = instructions;
    }

    @Override
    protected Void execute() {
        // Because this is a copy, later changes to the caller's list don't reach the job. An empty
        // list leaves the job with no instructions, and a null list makes the ArrayList
        // constructor throw.
        job.instructions = new ArrayList<>(instructions);
        return null;
    }
}
