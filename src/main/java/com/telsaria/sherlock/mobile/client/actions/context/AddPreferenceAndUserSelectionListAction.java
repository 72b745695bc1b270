/*
 * Builds the job's special instruction list from the available instruction fields, then hands it
 * to AddSpecialInstructionListAction. For each field, the user's own choice is preferred, and a
 * profile preference is used otherwise. The result follows the order of the field list, and user
 * selections whose type matches no field are dropped.
 */
package com.telsaria.sherlock.mobile.client.actions.context;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.telsaria.china.actions.Action;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.app.JobContext;
import com.telsaria.sherlock.mobile.client.dto.booking.SpecialInstructionFieldDto;
import com.telsaria.sherlock.mobile.client.orm.entity.SpecialInstruction;

import java.util.ArrayList;
import java.util.List;

public class AddPreferenceAndUserSelectionListAction extends Action<Void> {

	private JobContext job;
	private List<SpecialInstructionFieldDto> specialInstructionFields;
	private ArrayList<SpecialInstruction> userSelectedInstructions;

	public AddPreferenceAndUserSelectionListAction(JobContext job,
												   List<SpecialInstructionFieldDto> specialInstructionFields,
												   ArrayList<SpecialInstruction> userSelectedInstructions) {
		this.job = job;
		this.specialInstructionFields = specialInstructionFields;
		this.userSelectedInstructions = userSelectedInstructions;
	}

	@Override
	protected Void execute() {
		ArrayList<SpecialInstruction> instructions = new ArrayList<>();

		for (SpecialInstructionFieldDto fieldDto : specialInstructionFields) {
			// Iterables.find returns the first selection whose typeId equals the field id, or null
			// when none does.
			SpecialInstruction specialInstruction = Iterables.find(userSelectedInstructions, new Predicate<SpecialInstruction>() {
				@Override
				public boolean apply(SpecialInstruction input) {
					return input.typeId.equals(fieldDto.getId());
				}
			}, null);

			if (specialInstruction != null) {
				instructions.add(specialInstruction);
			} else {
				// A field the user did not pick is kept only if it is a preference and it also has
				// a value, has no parameter, or has an optional parameter. Example: a preference
				// with a mandatory parameter and an empty value is skipped.
				if (fieldDto.isPreference() && (!StringUtils.isEmpty(fieldDto.getPreferenceValue()) ||
						!fieldDto.isParameterExists() ||
						!fieldDto.isParameterMandatory())) {
					specialInstruction = new SpecialInstruction(fieldDto);
					specialInstruction.value = fieldDto.getPreferenceValue();
					instructions.add(specialInstruction);
				}
			}
		}

		actionExecutor.execute(new AddSpecialInstructionListAction(job, instructions));

		return null;
	}
}
