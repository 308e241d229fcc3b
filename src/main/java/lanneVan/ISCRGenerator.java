package lanneVan;

import java.util.List;

import rfModel.RequirementFrame;

import miveVik.LanneVanException;

import brineLio.SCR;

public interface ISCRGenerator {

	/**
	 * Builds an SCR from the frames, writes it to a ".scr" file under the work directory and
	 * returns it.
	 */
	public SCR generateSCR(List<RequirementFrame> requirementFrames, String workDirectory,
			String fileName) throws LanneVanException;

}
