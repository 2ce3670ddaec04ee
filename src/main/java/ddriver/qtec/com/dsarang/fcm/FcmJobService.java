package ddriver.qtec.com.dsarang.fcm;

import android.app.job.JobParameters;
import android.app.job.JobService;

import ddriver.qtec.com.dsarang.manager.AppManager;

public class FcmJobService extends JobService {

    private static final String TAG = "MyJobService";

    @Override
    public boolean onStartJob(JobParameters params) {

        AppManager m_AppMgr = AppManager.getInstance();

        // Once exit is flagged, no reconnect or service start happens and the job ends
        // immediately.
        if (m_AppMgr.m_bAppExit) return false;


        if(m_AppMgr.IsConnected() == false)
        {
            m_AppMgr.doReConnect();
            if(m_AppMgr.getService() == null)
            {
                m_AppMgr.doStartService(getBaseContext());
            }
        }

        // The work is done here, so false ends the job now, whether or not the connection is up; a
        // lingering disconnect waits for the next scheduled run.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False asks the dispatcher not to reschedule this job after it is stopped.
        return false;
    }




}
