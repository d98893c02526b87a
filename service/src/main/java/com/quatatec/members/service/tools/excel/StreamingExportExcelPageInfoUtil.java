/*
 * Exports a large query result to a streaming spreadsheet. It pages through a Spring bean's query
 * method and writes the pages into sheets, with one pool task per sheet. The constructors fix the
 * sheet size, page size, thread count and total, and caculateMaxNumExcelSheetRow works out how
 * many pages fill one sheet. read runs the tasks and waits for them; exportToOutputStream or
 * exprotToZipOutputStream then writes the workbook. Progress per export id lives in two static
 * maps shared by all instances, so another thread can poll it while read runs.
 */
package com.quatatec.members.service.tools.excel;

import com.quatatec.members.service.tools.SpringContextHolder;
import com.quatatec.utils.responseinfo.PageInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.springframework.cloud.sleuth.instrument.async.TraceableExecutorService;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;
import org.springframework.util.ReflectionUtils;

public class StreamingExportExcelPageInfoUtil<T> {

    private Log log = LogFactory.getLog(getClass());

    private Integer maxNumExcelSheetRow = 1000000; // 每个sheet最多可以导出得数据条数，默认100w条
    private Integer maxNumThreadPool = 1; // 最大可开启的线程数量
    private Integer perReadNum = 1000; // 每次读取数据条数，默认1000条
    private Long totalNumData = 0L; // 查询数据的总数
    private Integer perSheetQuery = 0;  // 每个sheet查询多少次
    /**
     * Core and maximum size both equal maxNumThreadPool, and the queue is bounded only at
     * Integer.MAX_VALUE, so extra sheet tasks wait in the queue.
     */
    private ExecutorService es = null;
    private SXSSFWorkbook wb = new SXSSFWorkbook(10); // 开启内存暂存缓存设置，默认开启10条数据到内存，多的数据暂存到磁盘
    /**
     * Lock held only while a sheet is created, so concurrent tasks add sheets to the shared
     * workbook one at a time.
     */
    private Object obj = new Object();
    /**
     * Static, so it is shared by every export in the process and keyed by export id; entries stay
     * until removeExportProcess.
     */
    private static Map<Object,Long> totalMap = new ConcurrentHashMap<Object, Long>();
    private static Map<Object,AtomicLong> progressMap = new ConcurrentHashMap<Object,AtomicLong>();
    private Object exportProcessId; // 导出进度id
    TraceableExecutorService traceableExecutorService;

    /**
     * 使用默认的每次读取条数、每个sheet最大条数和线程数
     * @param totalNumData 查询数据总数量
     */
    public StreamingExportExcelPageInfoUtil( Long totalNumData){

        //  计算每个sheet最大条数和每个sheet查询次数
        this.caculateMaxNumExcelSheetRow(this.maxNumExcelSheetRow,this.perReadNum);

        //  查询总数量
        this.totalNumData = totalNumData;

        //  创建线程池
        this.es = new ThreadPoolExecutor(this.maxNumThreadPool, this.maxNumThreadPool, 5, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>(Integer.MAX_VALUE),new java.util.concurrent.ThreadPoolExecutor.CallerRunsPolicy());

        // Every constructor needs the Spring context to be reachable through SpringContextHolder.
        traceableExecutorService  = new TraceableExecutorService(SpringContextHolder.getApplicationContext(), es);

    }

    /**
     *
     * @param perReadNum  每次读取多少数据
     * @param totalNumData 查询总的条数
     */
    public StreamingExportExcelPageInfoUtil(Integer perReadNum, Long totalNumData){

        //  每个sheet最大条数和每个sheet查询次数
        caculateMaxNumExcelSheetRow(this.maxNumExcelSheetRow,perReadNum);

        // The calculation above used the default sheet size of 1000000. With pages of 3000 the
        // sheet stays at 1000000 rows, and perSheetQuery becomes (1000000 + 2999) / 3000 = 334.
        this.perReadNum = perReadNum;

        this.totalNumData = totalNumData;

        this.es = new ThreadPoolExecutor(maxNumThreadPool, maxNumThreadPool, 5, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>(Integer.MAX_VALUE),new java.util.concurrent.ThreadPoolExecutor.CallerRunsPolicy());

        traceableExecutorService  = new TraceableExecutorService(SpringContextHolder.getApplicationContext(), es);
    }

    /**
     * 创建工具类对象
     * @param maxNumExcelSheetRow  每个sheet页多少条数据
     * @param perReadNum 每次读取多少数据，也就是查询数据库操作一次获得的数据条数
     * @param totalNumData 查询总共得数据条数
     */
    public StreamingExportExcelPageInfoUtil(Integer maxNumExcelSheetRow , Integer perReadNum,  Long totalNumData){

        //  每个sheet最大条数和每个sheet查询次数
        caculateMaxNumExcelSheetRow(maxNumExcelSheetRow,perReadNum);

        // A requested sheet size at or above 524288 rows is not stored. For 600000 rows in pages
        // of 700, the field keeps 1000000 and perSheetQuery becomes 1429.
        this.perReadNum = perReadNum;

        this.totalNumData = totalNumData;

        this.es = new ThreadPoolExecutor(maxNumThreadPool, maxNumThreadPool, 5, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>(Integer.MAX_VALUE),new java.util.concurrent.ThreadPoolExecutor.CallerRunsPolicy());

        traceableExecutorService  = new TraceableExecutorService(SpringContextHolder.getApplicationContext(), es);
    }


    /**
     * 创建工具类对象
     * @param maxNumThreadPool 最大开启线程数
     * @param perReadNum 每次读取多少数据，也就是查询数据库操作一次获得的数据条数
     * @param totalNumData 查询总共得数据条数
     * @param maxNumExcelSheetRow 每个Sheet中最多可以写入多少条数据
     */
    public StreamingExportExcelPageInfoUtil(Integer maxNumThreadPool , Integer maxNumExcelSheetRow , Integer perReadNum,  Long totalNumData){

        //  每个sheet最大条数和每个sheet查询次数
        caculateMaxNumExcelSheetRow(maxNumExcelSheetRow,perReadNum);

        // Only this constructor changes the thread count; the others keep one thread, so their
        // sheets are written one after another.
        this.maxNumThreadPool = maxNumThreadPool;
        this.perReadNum = perReadNum;
        this.totalNumData = totalNumData;

        //  创建线程池
        this.es = new ThreadPoolExecutor(this.maxNumThreadPool, this.maxNumThreadPool, 5, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>(Integer.MAX_VALUE),new java.util.concurrent.ThreadPoolExecutor.CallerRunsPolicy());
        traceableExecutorService  = new TraceableExecutorService(SpringContextHolder.getApplicationContext(), es);
    }

    /**
     * 计算每个sheet对应的最大条数  以及每个sheet查询数据库的次数
     * @param maxNumExcelSheetRow  每个sheet导最大条数据
     * @param perReadNum 每次读取的条数
     */
    protected void caculateMaxNumExcelSheetRow(Integer maxNumExcelSheetRow, Integer perReadNum){
        // A page size of zero throws ArithmeticException. If the sheet size is smaller than one
        // page, divide is 0 and no field changes.
        int divide = maxNumExcelSheetRow / perReadNum;
        if(divide>0){
            int number = maxNumExcelSheetRow % perReadNum;
            if(number > 0){
                // Below 524288 rows the sheet is rounded up to whole pages: 10000 rows in pages of
                // 3000 leave 1000 over, so the sheet becomes 12000 rows read in 4 pages.
                if((divide+1)*perReadNum<524288){
                    this.maxNumExcelSheetRow=(divide+1)*perReadNum;
                    this.perSheetQuery = divide+1;
                }else{
                    // At or above 524288 rows, the current sheet size is kept and the read count is
                    // that size divided by the given read size, rounded up. With the defaults,
                    // 1000000 / 1000 gives 1000 reads per sheet.
                    this.perSheetQuery = (this.maxNumExcelSheetRow + perReadNum - 1) / perReadNum;
                }
            }else{
                // An exact multiple is kept as it is: 10000 rows in pages of 2000 give 5 pages per
                // sheet.
                if(divide*perReadNum<524288){
                    this.maxNumExcelSheetRow = divide*perReadNum;
                    this.perSheetQuery = divide;
                }else{
                    this.perSheetQuery = (this.maxNumExcelSheetRow + perReadNum - 1) / perReadNum;
                }
            }
        }
    }

    /**
     * Same arithmetic as caculateMaxNumExcelSheetRow, except that at or above 524288 rows the read
     * count uses the stored read size.
     */
    protected void caculateMaxNumExcelSheetRow1(Integer maxNumExcelSheetRow, Integer perReadNum){
        int divide = maxNumExcelSheetRow / perReadNum;
        if(divide>0){
            int number = maxNumExcelSheetRow % perReadNum;
            if(number > 0){
                if((divide+1)*perReadNum<524288){
                    this.maxNumExcelSheetRow=(divide+1)*perReadNum;
                    this.perSheetQuery = divide+1;
                }else{
                    // Division truncates here: with a stored page size of 700 and a 1000000-row
                    // sheet this yields 1428, where the rounded-up form gives 1429.
                    this.perSheetQuery = this.maxNumExcelSheetRow / this.perReadNum;
                }
            }else{
                if(divide*perReadNum<524288){
                    this.maxNumExcelSheetRow = divide*perReadNum;
                    this.perSheetQuery = divide;
                }else{
                    this.perSheetQuery = this.maxNumExcelSheetRow / this.perReadNum;
                }
            }
        }
    }

    /**
     * 设置导出进度id
     * @param exportProcessId
     */
    public void setExportProcessId(Object exportProcessId) {
        // Replaces any counter already under this id with a fresh zero. A null id makes the
        // ConcurrentHashMap put throw NullPointerException.
        this.exportProcessId = exportProcessId;
        this.initProgress(exportProcessId);
    }

    protected void initProgress(Object exportProcessId){
        totalMap.put(exportProcessId,this.totalNumData);
        progressMap.put(exportProcessId,new AtomicLong(0));
    }

    /**
     * Returns the live counter, a counter holding -1 after a failed read, or null when the id is
     * unknown or was removed.
     */
    public static AtomicLong getExportProcess(Object exportProcessId){
        AtomicLong  al = progressMap.get(exportProcessId);
        return al;
    }

    /**
     * Removes the counter and the total.
     */
    public static void removeExportProcess(Object exportProcessId){
        progressMap.remove(exportProcessId);
        totalMap.remove(exportProcessId);
    }

    /**
     * Returns a fraction, not a percentage, truncated to two decimals: 1234 of 5000 rows gives
     * 0.24. A zero or absent total gives -1. A failed export's counter of -1 over 5000 truncates
     * toward zero to 0.00, so the failure is visible only through getExportProcess.
     */
    public static BigDecimal getExportPercentageProcess(Object exportProcessId){
        AtomicLong al = progressMap.get(exportProcessId);
        if(al != null){
            long currentProcessRow= al.get();
            long total = totalMap.getOrDefault(exportProcessId, 0L);
            if(total==0L){
                return new BigDecimal(-1);
            }
            return new BigDecimal(currentProcessRow).divide(new BigDecimal(total), 2,RoundingMode.DOWN).setScale(2,RoundingMode.DOWN);
        }
        return null;
    }


    /**
     * 分页查询数据并写入Excel，每个sheet由一个任务处理
     * @param beanName  查询服务的bean名称
     * @param method  查询方法，最后一个参数为Pageable，返回PageInfo
     * @param callback  Excel写入数据回调使用，每次取得一条数据如何写入到Excel中
     * @param sort  分页排序
     * @param args 查询服务传递得参数，存在多个参数为对象数组
     */
    public void read(String beanName, Method method, StreamingCallBack<T> callback, Sort sort, Object... args) throws Exception{

        Long startTimeMillis = System.currentTimeMillis();

        // 注册当前导出进度到进度表中
        AtomicLong al = new AtomicLong(0);
        // The tasks below capture this new counter, which replaces the one from
        // setExportProcessId, so counting restarts at zero.
        if(this.exportProcessId!=null){
            progressMap.put(this.exportProcessId,al);
            totalMap.put(this.exportProcessId,this.totalNumData);
        }

        //  需要创建的sheet数量
        Integer sheetNum = (int)(this.totalNumData / this.maxNumExcelSheetRow + (this.totalNumData%this.maxNumExcelSheetRow==0?0:1));

        // 创建计数器，每个sheet完成时减一
        CountDownLatch cd = new CountDownLatch(sheetNum);

        // Hands out sheet indexes in the order tasks start. With 2500000 rows and 1000000 per
        // sheet there are 3 sheets, indexes 0 to 2. A total of 0 gives no sheets, and await
        // returns at once.
        AtomicInteger ai = new AtomicInteger(0);

        // 获取主线程，任务异常时中断主线程的等待
        Thread mainThread = Thread.currentThread();

        // 每个sheet提交一个任务
        for (int i=0;i<sheetNum;i++){
            traceableExecutorService.submit(()->{
                try{
                    int sheetExecuteNum = ai.getAndIncrement();
                    Sheet sh = null;
                    synchronized (obj){
                        sh = wb.createSheet("sheet"+sheetExecuteNum);//创建sheet
                    }
                    Row row = sh.createRow(0);
                    // Row 0 is the header: the callback receives a null item and must handle it by
                    // writing titles.
                    callback.onCompletion(null,row) ; // 指定标题


                    int perQuery = 0;

                    // Page numbers are global across sheets. With 1000 pages per sheet of 1000
                    // rows each, sheet 1 starts at page 1001, which is row 1000000 of the result.
                    // A total of 2500 reads three pages, the last holding 500 rows.
                    while(perQuery * this.perReadNum < this.maxNumExcelSheetRow && (sheetExecuteNum * this.perSheetQuery + perQuery)*this.perReadNum < this.totalNumData){

                        int pageNum = sheetExecuteNum * this.perSheetQuery + perQuery +1;
                        int pageSize = this.perReadNum;

                        //  分页超出数据总数时停止
                        if(pageNum * pageSize > this.totalNumData && (pageNum -1) * pageSize >= this.totalNumData){
                            break;
                        }else{
                            Pageable pageable = PageRequest.of(pageNum-1,this.perReadNum,sort);

                            // 调用查询方法
                            Object bean = SpringContextHolder.getBean(beanName);
                            PageInfo<T> page = null;
                            // The Pageable is appended as the last argument, so method must accept
                            // the given args followed by a Pageable and return PageInfo. Copying
                            // with Object[].class lets the copy hold the Pageable whatever array
                            // type args has.
                            if(args!=null && args.length>0){
                                // 数组扩容方法  将pageable对象放入对象列表尾部  int newLength 新数组的长度   Class<? extends T[]> newType  要转换的新数组的类型(ojb.class)
                                int length = args.length;
                                Object[] realArgs =  Arrays.copyOf(args,length+1,Object[].class);
                                realArgs[length] = pageable;
                                page = (PageInfo<T>)ReflectionUtils.invokeMethod(method,bean,realArgs);
                            }else{
                                page = (PageInfo<T>)ReflectionUtils.invokeMethod(method,bean, pageable);
                            }

                            // A null page or null list throws NullPointerException, which ends the
                            // export through the catch block. An empty list ends this sheet early
                            // without an error.
                            List<T> datalist = page.getList();
                            if(datalist.isEmpty()){
                                break;
                            }
                            for(int column=0;column<datalist.size();column++){
                                T t =datalist.get(column);
                                if(t!=null){
                                    if(this.exportProcessId!=null){
                                        al.incrementAndGet();
                                    }

                                    // The row is the item's index plus the earlier pages plus 1
                                    // for the header: item 5 of the third page, with pages of
                                    // 1000, lands on row 2006. A null item is not counted and
                                    // leaves its row empty.
                                    Row row1 = sh.createRow(column + perQuery * this.perReadNum + 1) ;
                                    callback.onCompletion(t, row1);
                                }
                            }
                            perQuery++;
                        }
                    }
                    this.log.info("countDown:"+sheetExecuteNum);

                    cd.countDown();
                }catch (Exception e){
                    e.printStackTrace();
                    if(this.exportProcessId!=null){
                        // Tasks still running keep incrementing the old counter, which the map no
                        // longer holds.
                        this.progressMap.put(this.exportProcessId,new AtomicLong(-1));
                    }
                    // Stops the other tasks. Tasks submitted after this are rejected, and on a
                    // shut-down pool CallerRunsPolicy discards them.
                    traceableExecutorService.shutdownNow();
                    this.log.error("20230424导出发生异常"+ ExceptionUtils.getStackTrace(e));
                    // This task never counts the latch down, so the interrupt is what releases the
                    // thread blocked in cd.await.
                    mainThread.interrupt();
                }
            });
        }
        try {
            cd.await();
        } catch (InterruptedException e) {
            // Waits for the remaining sheet tasks before releasing the workbook's temporary files.
            traceableExecutorService.shutdownNow();
            while (!traceableExecutorService.isTerminated()) {
                try {
                    traceableExecutorService.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
                } catch (InterruptedException ignored) {
                }
            }
            // Clears the interrupt flag so it does not linger on the calling thread; the rethrown
            // exception reports the failure instead.
            Thread.interrupted();
            wb.dispose();
            throw e;
        }

        // After this the pool is stopped, so an instance can run read only once.
        if(!traceableExecutorService.isShutdown()){
            traceableExecutorService.shutdown();
        }
        for(int i=0;i<sheetNum;i++){
            this.wb.setSheetOrder("sheet"+i,i);
        }
        if(this.exportProcessId!=null){
            // Set to the total even when null items were skipped, so the fraction reads 1.00 once
            // read returns.
            this.progressMap.put(this.exportProcessId,new AtomicLong(this.totalNumData));
            this.totalMap.put(this.exportProcessId,this.totalNumData);
        }

        Long endTimeMillis= System.currentTimeMillis();
        long internal = endTimeMillis-startTimeMillis;
        System.out.println("执行时间："+internal);
    }

    /**
     * 文件写出到输出流
     * @param os  输出流
     * @throws IOException 异常
     */
    public void exportToOutputStream (OutputStream os) throws IOException {
        // Unlike the zip variant, this leaves the progress entries in the static maps until
        // removeExportProcess is called.
        wb.write(os);
        wb.dispose();
    }

    /**
     * Demo of turning a truncated fraction into a whole percentage: 0.096 truncates to 0.09, and
     * times 100 that gives 9.
     */
    public static void main(String[] args) {
        BigDecimal bd = new BigDecimal("0.096");
        System.out.println(bd.setScale(2,RoundingMode.DOWN).multiply(new BigDecimal(100)).intValue());
    }

    /**
     * 文件作为zip条目写出到输出流
     * @param os 输出流
     * @param zipEntryName zip条目名称
     * @param comment zip注释
     * @throws IOException 异常
     */
    public void exprotToZipOutputStream(OutputStream os, @NonNull String zipEntryName, @Nullable String comment) throws IOException {
        // The workbook becomes the single entry named zipEntryName; write closes zipOut, which
        // finishes the zip. dispose afterwards prevents a second write, and the export's progress
        // entries are then removed.
        ZipOutputStream zipOut = new ZipOutputStream(os);
        zipOut.putNextEntry(new ZipEntry(zipEntryName));
        // The comment belongs to the whole archive, not to the entry, and the annotation allows
        // null.
        zipOut.setComment(comment);
        wb.write(zipOut);
        wb.dispose();
        if(this.exportProcessId!=null){
            removeExportProcess(this.exportProcessId);
        }
    }
}
