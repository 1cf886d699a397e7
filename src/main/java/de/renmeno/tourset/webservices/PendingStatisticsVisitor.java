/*
 * Retries statistics URLs that earlier requests failed to reach. It loads the pending URLs from
 * the database, GETs each through StatisticsWebServiceClientThread.accessStatisticsURL, and
 * deletes one stored copy for every URL that answered 200.
 */
package de.renmeno.tourset.webservices;

import de.renmeno.tourset.database.PendingStatisticsDAO;

import java.util.ArrayList;

public class PendingStatisticsVisitor implements Runnable {

	@Override
	public void run() {
		PendingStatisticsDAO pendingStatisticDAO = new PendingStatisticsDAO();
		ArrayList<String> pendingStatisticsURLS = pendingStatisticDAO.getPendingStatisticsURL();
		StatisticsWebServiceClientThread statisticsWebServiceClientThread = new StatisticsWebServiceClientThread();
		for (String url : pendingStatisticsURLS) {
			if (statisticsWebServiceClientThread.accessStatisticsURL(url)) {
				// One stored copy is removed per successful list entry, so a URL listed twice
				// needs two successful requests to disappear.
				pendingStatisticDAO.deleteFirstOccurrenceOfURL(url);
			}
		}
	}

}
