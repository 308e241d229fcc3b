package lanneVan;

import java.util.List;

import rfModel.RequirementFrame;

import miveVik.LanneVanException;

import brineLio.SCR;

public interface ISCRGenerator {

	/**
	 * Builds an SCR from the frames, writes it to a ".scr" file under the given path and returns
	 * it.
	 */
	public SCR generateSCR(List<RequirementFrame> requirementFrame, String destinationPath,
			String fileName) throws LanneVanException;

}
