/*
 * Turns three millisecond timestamps, passed as strings, into a countdown state: an int[4] with a
 * phase code followed by the hours, minutes and seconds left. compareTime keeps no state between
 * calls. Its sdf argument is not read.
 */
package com.britenix.android.uniqlo.common;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SeckillHelper
{
	public int[] compareTime( String first , String second , String systime , long difftime , SimpleDateFormat sdf)
	{
		// Index 0 holds the phase: 1 while running, 2 once ended, 0 otherwise. Indexes 1 to 3 stay
		// 0 unless a countdown is filled in. If any of the three timestamps is missing, all four
		// stay 0.
		int[] time = new int[4];
		
		Date firstDate = null ;
		Date scondDate  = null ;
		Date systimeDate = null ;
		if( !"".equals(systime) )
		{
			// Each string must be a decimal millisecond count, or Long.parseLong throws
			// NumberFormatException.
			systimeDate = new Date( Long.parseLong( systime ));		
		}
		
		if( first!= null && !"".equals(first) )
		{
			
			firstDate = new Date( Long.parseLong( first ) );
		}
		if( second!= null && !"".equals(second) )
		{
			scondDate = new Date( Long.parseLong( second ) );
		}
		
		if( systimeDate != null && firstDate != null &&scondDate!= null )
		{
			// The comparisons are strict, so a system time exactly equal to first or second does
			// not count as running.
			if( systimeDate .before( scondDate ) &&  systimeDate.after( firstDate ) )
			{
				time[0]= 1;
				Date df = new Date( scondDate.getTime() - systimeDate.getTime() );	
			
				if( df != null )
				{
					// Example: 3,723,000 ms left gives 1 hour (3,723,000 / 3,600,000), 2 minutes
					// (123,000 / 60,000) and 3 seconds (3,000 / 1000). Hours are not capped at 24.
					time[1] = (int) ( df.getTime() /  3600000);
					time[2] = (int) ( df.getTime() % 3600000 / 60000); 
					time[3] = (int) ( df.getTime() % 3600000 % 60000 / 1000);
				}
			}
			else if( systimeDate.after( scondDate ) )
			{
				//活动已经结束
				time[0] = 2;
			}
			else
			{
				time[0] = 0;
				// Reached when systime is neither strictly between first and second nor after
				// second, so the countdown is measured to first.
				Date df = new Date( firstDate.getTime() - systimeDate.getTime() );	
				if( df != null )
				{
					time[1] = (int) ( df.getTime() /  3600000);	
					time[2] = (int) ( df.getTime() % 3600000 / 60000); 
					time[3] = (int) ( df.getTime() % 3600000 % 60000  /1000);
				}
			}
		}
		
		
		return time;
	}
}
